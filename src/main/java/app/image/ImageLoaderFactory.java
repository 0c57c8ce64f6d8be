/*
 * Supplies the lazy singleton's initializer, building the ImageLoader through its marker
 * constructor.
 */
package app.image;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ImageLoaderFactory extends Lambda implements Function0 {
    public static final ImageLoaderFactory INSTANCE = new ImageLoaderFactory();

    public ImageLoaderFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return new ImageLoader(null);
    }
}
