package com.quasavex.mrc.base.glide;

import android.content.Context;

import f.a.a.a.a.b;
import f.i.a.e;
import f.i.a.f_2;
import f.i.a.n.i.o.d;
import f.i.a.n.i.o.h;
import f.i.a.n.j.c;
import f.i.a.p.a;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

import x.z_2;

public final class AppGlideModule implements a {
    /**
     * 10 * 1024 * 1024 = 10,485,760, handed to builder.d below.
     */
    public final int memoryCacheSize = 10 * 1024 * 1024;
    /**
     * 100 * 1024 * 1024 = 104,857,600; well under Integer.MAX_VALUE, so the int product cannot
     * overflow.
     */
    public final int diskCacheSize = 100 * 1024 * 1024;

    @Override
    public void a(Context context, f_2 builder) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(builder, "builder");
        builder.d = new h(memoryCacheSize);
        String cachePath = b.a.b(context, "glide");
        builder.h = new d(cachePath, diskCacheSize);
    }

    @Override
    public void b(Context context, e registry) {
        z_2.b clientBuilder = new z_2.b();
        z_2 client = new z_2(clientBuilder);
        f.i.a.m.a.b.a factory = new f.i.a.m.a.b.a(client);
        // With a null registry nothing is registered.
        if (registry != null) {
            registry.e(c.class, InputStream.class, factory);
        }
    }

}
