// Stand-in for Compose foundation lazy lists: LazyColumn as a ScrollView holding every item.
package androidx.compose.foundation.lazy

import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

interface LazyItemScope

interface LazyListScope {
    fun item(content: @Composable LazyItemScope.() -> Unit)
    fun items(count: Int, itemContent: @Composable LazyItemScope.(index: Int) -> Unit)
}

private object LazyItemScopeInstance : LazyItemScope

/**
 * Items are composed at once and in order, unlike Compose, which composes only the items in view
 * as the list scrolls.
 */
private object ImmediateListScope : LazyListScope {
    override fun item(content: @Composable LazyItemScope.() -> Unit) {
        LazyItemScopeInstance.content()
    }

    override fun items(count: Int, itemContent: @Composable LazyItemScope.(index: Int) -> Unit) {
        for (i in 0 until count) LazyItemScopeInstance.itemContent(i)
    }
}

@Composable
fun LazyColumn(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    content: LazyListScope.() -> Unit
) {
    val composer = currentComposer
    val scroll = ScrollView(composer.context)
    scroll.isFillViewport = true
    val list = LinearLayout(composer.context)
    list.orientation = LinearLayout.VERTICAL
    val density = composer.context.resources.displayMetrics.density
    list.setPaddingRelative(
        (contentPadding.start.value * density).toInt(), (contentPadding.top.value * density).toInt(),
        (contentPadding.end.value * density).toInt(), (contentPadding.bottom.value * density).toInt()
    )
    composer.emit(scroll, modifier) {
        composer.emit(list, Modifier) { ImmediateListScope.content() }
    }
}
