// Stand-in for the x-element resource loader's result: the local path a URL was resolved to, if any.
package com.bytedance.ies.xelement.api

class XResourceLoadInfo(val resourcePath: String?)
