/*
 * Handles bridge navigation. Closing acts on either the host Activity or a Spark container found
 * by URI, and opening a schema is delegated to the app's URI service. Each method returns false
 * when it finds nothing to act on.
 */
package app.dalnelio.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.hybrid.spark.SparkContext;
import com.bytedance.hybrid.spark.api.ISparkContainer;
import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.base.runtime.depend.AbsRouteOpenHandler;
import com.bytedance.ies.xbridge.base.runtime.depend.IHostRouterDepend;
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class HostRouterDepend implements IHostRouterDepend {
    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostRouterDepend
    public boolean closeView(XContextProviderFactory xContextProviderFactory, DalneLioPlatformType bridgeType, String loadUri, boolean defaultClose) {
        Context context;
        Intrinsics.checkNotNullParameter(bridgeType, "type");
        boolean closed = false;
        // Without a load URI the current page itself is closed. The Activity comes from the
        // Context that DalneLioRegistry registered in the factory.
        if (loadUri == null) {
            if (xContextProviderFactory == null) {
                context = null;
            } else {
                context = (Context) xContextProviderFactory.provideInstance(Context.class);
            }
            // A missing factory, a missing Context, or a Context that is not an Activity, such as
            // an Application, returns false without closing anything.
            if (!(context instanceof Activity)) {
                return false;
            }
            ((Activity) context).finish();
            return true;
        }
        // With a URI, only a Spark container registered under that URI is closed; an unknown URI
        // returns false.
        ISparkContainer container = SparkContext.Companion.getContainer(loadUri);
        if (container != null) {
            container.close();
            closed = true;
        }
        return closed;
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostRouterDepend
    public boolean openSchema(XContextProviderFactory xContextProviderFactory, String schema, Map<String, ? extends Object> extraParams, DalneLioPlatformType platformType, Context context) {
        Intrinsics.checkNotNullParameter(schema, "schema");
        Intrinsics.checkNotNullParameter(extraParams, "extraParams");
        Intrinsics.checkNotNullParameter(platformType, "platformType");
        boolean handled = false;
        // Only the context and schema reach the URI service. A null context or a missing service
        // returns false, and the service's own false is returned as is.
        if (context == null) {
            return false;
        }
        IUriService iUriService = (IUriService) ServiceManager.getService(IUriService.class);
        if (iUriService != null) {
            handled = iUriService.handleSchema(context, schema);
        }
        return handled;
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostRouterDepend
    public AbsRouteOpenHandler provideRouteOpenExceptionHandler(XContextProviderFactory contextProviderFactory) {
        return IHostRouterDepend.DefaultImpls.provideRouteOpenExceptionHandler(this, contextProviderFactory);
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostRouterDepend
    public List<AbsRouteOpenHandler> provideRouteOpenHandlerList(XContextProviderFactory contextProviderFactory) {
        return IHostRouterDepend.DefaultImpls.provideRouteOpenHandlerList(this, contextProviderFactory);
    }
}
