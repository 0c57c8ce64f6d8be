/*
 * Rebuilds the caution list fragment's data from a list of CMS templates. It empties the
 * fragment's cautions list, then keeps only templates whose template name starts with the given
 * prefix. Each kept template is parsed into a Caution, and the refreshed list goes to the
 * fragment's adapter. It returns Unit because it is used as a Kotlin one-argument function.
 */
package app.ui.caution;

import com.quasavex.mrc.business.bean.Caution;
import com.quasavex.mrc.business.net.CmsTemplate;
import com.quasavex.mrc.business.ui.fragment.CautionListFragment;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CautionListHandler extends Lambda<Object> implements Function1<Object, Object> {
    public final CautionListFragment fragment;

    public CautionListHandler(CautionListFragment cautionListFragment) {
        super(1);
        this.fragment = cautionListFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        ArrayList<CmsTemplate> list = (ArrayList<CmsTemplate>) obj;
        Intrinsics.checkNotNullParameter(list, "list");
        // Clearing first makes the result replace earlier contents instead of adding to them; an
        // empty input leaves the adapter with no items.
        this.fragment.cautions.clear();
        CautionListFragment cautionListFragment = this.fragment;
        Iterator<CmsTemplate> it = list.iterator();
        while (it.hasNext()) {
            CmsTemplate cmsTemplate = it.next();
            // The false argument makes the prefix match case-sensitive.
            if (kotlin.text.StringsKt.startsWith(cmsTemplate.getTemplate(), "vr_mrc_game_new", false)) {
                Caution caution = Caution.Companion.parse(cmsTemplate);
                // Templates that parse to null are dropped without notice.
                if (caution != null) {
                    cautionListFragment.cautions.add(caution);
                }
            }
        }
        this.fragment.getAdapter().setNewData(this.fragment.cautions);
        return Unit.INSTANCE;
    }
}
