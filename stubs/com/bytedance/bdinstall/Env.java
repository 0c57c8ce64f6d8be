// Stand-in for the maker's install SDK: which install service environment a config names.
package com.bytedance.bdinstall;

public enum Env {
    CHINA, CHINA_BOE
}
