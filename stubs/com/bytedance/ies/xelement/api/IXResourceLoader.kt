// Stand-in for the x-element resource loader: a host-given loader that resolves a URL and answers through one of two callbacks.
package com.bytedance.ies.xelement.api

interface IXResourceLoader<T> {
    fun loadResource(url: String, resolve: (T) -> Unit, reject: (Throwable, Boolean) -> Unit)
}
