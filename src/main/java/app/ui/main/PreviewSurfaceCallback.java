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
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
        ArEngineApi lanServer = this.vm.lanServer;
        if (lanServer != null) {
            Surface surface = surfaceHolder.getSurface();
            Intrinsics.checkNotNullExpressionValue(surface, "holder.surface");
            lanServer.attachSurface(surface, null);
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
        ArEngineApi lanServer = this.vm.lanServer;
        if (lanServer != null) {
            lanServer.setVeListener(null);
        }
    }
}
