/*
 * Connects the preview surface to the view model's lanServer engine. On every size or format
 * change it attaches the current surface, and on destruction it clears the engine's listener.
 * Creation does nothing, since Android always follows it with a surfaceChanged call.
 */
package app.ui.main;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.quasavex.mrc.business.ui.viewmodel.MainVM;

import app.recorder.control.ArEngineApi;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewSurfaceCallback implements SurfaceHolder.Callback {

    public final MainVM vm;

    public PreviewSurfaceCallback(MainVM mainVM) {
        this.vm = mainVM;
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ArEngineApi lanServer = this.vm.lanServer;
        // When lanServer is null, surface changes are ignored and nothing is attached; the second
        // attachSurface argument is always null.
        if (lanServer != null) {
            Surface surface = holder.getSurface();
            Intrinsics.checkNotNullExpressionValue(surface, "holder.surface");
            lanServer.attachSurface(surface, null);
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ArEngineApi lanServer = this.vm.lanServer;
        if (lanServer != null) {
            // Only the engine's listener is cleared here.
            lanServer.setVeListener(null);
        }
    }
}
