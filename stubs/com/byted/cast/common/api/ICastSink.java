// Stand-in for the casting SDK's sink: holds the listeners it is given.
package com.byted.cast.common.api;

import com.byted.cast.common.sink.IMirrorListener;
import com.byted.cast.common.sink.IServerListener;

public interface ICastSink {
    void setMirrorListener(IMirrorListener listener);

    void setServerListener(IServerListener listener);

    void upDateServerName(String name);
}
