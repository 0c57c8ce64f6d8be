// Stand-in for the videoshop play URL builder: no player runs here, so no URL is built.
package com.ss.android.videoshop.datasource;

public class SimplePlayUrlConstructor {
}
