// Stand-in for the maker's UGC publish model: a video given by its local uri.
package com.bytedance.ugc.publishmediamodel;

import java.io.Serializable;

public class Video implements Serializable {
    public String local_uri;
}
