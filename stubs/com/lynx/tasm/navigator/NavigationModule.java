// Stand-in for the Lynx navigation module: a module class a view builder registers by name; no Lynx page runs it here.
package com.lynx.tasm.navigator;

public class NavigationModule {
    public static final String NAME = "NavigationModule";
}
