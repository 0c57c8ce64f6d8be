// Stand-in for the maker's privacy-API certificate SDK: the token a sensitive call (camera, microphone) carries.
package com.bytedance.bpea.basics;

public class Cert {
}
