/*
 * Hosts an existing fragment inside Compose by creating a full-size FrameLayout through
 * AndroidView and placing the fragment into it with a replace transaction. LayoutFactory supplies
 * the container and its generated id, the update callback targets that id, and the restart scope
 * lets Compose rerun the function with the same fragment manager and fragment.
 */
package com.bytedance.picovr.toplayer.main.tabs.my.ui;

import android.widget.FrameLayout;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.fragment.app.FragmentManager;

import com.quasavex.assistantphone.base.MiddlewareFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DynamicFragmentContainerKt {
    @Composable
    public static final void DynamicFragmentContainer(FragmentManager fragmentManager, MiddlewareFragment middlewareFragment, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(middlewareFragment, "fragment");
        Composer startRestartGroup = composer.startRestartGroup(1083937127);
        // AndroidView runs this update block after the view is created and again on recomposition,
        // so each run queues another replace of the same fragment into the same container.
        AndroidView_androidKt.AndroidView(LayoutFactory.INSTANCE, null, new Function1() {
            public final void invoke(FrameLayout frameLayout) {
                Intrinsics.checkNotNullParameter(frameLayout, "view");
                // The container needs to be attached before the fragment can be placed into it
                frameLayout.post(() -> fragmentManager.beginTransaction()
                        .replace(frameLayout.getId(), middlewareFragment)
                        .commitAllowingStateLoss());
            }

            @Override
            public Object invoke(Object frameLayout) {
                invoke((FrameLayout) frameLayout);
                return Unit.INSTANCE;
            }
        }, startRestartGroup, 6, 2);
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new Function2() {
                @Override
                public Object invoke(Object restartComposer, Object num) {
                    invoke((Composer) restartComposer, ((Number) num).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer restartComposer, int restartChanged) {
                    // Setting the lowest bit of the changed flags forces the recomposition to run
                    // instead of being skipped.
                    DynamicFragmentContainerKt.DynamicFragmentContainer(fragmentManager, middlewareFragment, restartComposer, changed | 1);
                }
            });
        }
    }
}
