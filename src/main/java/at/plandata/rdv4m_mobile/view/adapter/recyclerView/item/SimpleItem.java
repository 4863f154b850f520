/*
 * Builds a general list row whose layout is picked from a small numeric code and which may belong
 * to a HeaderItem section. Every constructor path starts from the two-line layout, and the
 * code-taking constructor then replaces it when the code is known. Binding runs the shared base
 * binding and then passes the holder, the model and the header to the callback's bindWithHeader.
 * filter returns false for every query.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.item;

import android.view.View;

import androidx.annotation.LayoutRes;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.BinderCallback;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.SimpleViewHolder;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.ISectionable;

import java.io.Serializable;
import java.util.List;

public class SimpleItem<Model extends ViewModel>
        extends AbstractItem<Model, SimpleViewHolder> implements ISectionable<SimpleViewHolder, HeaderItem> {

    @LayoutRes
    private int layoutRes;
    private HeaderItem header;

    public SimpleItem(Model model,
                        BinderCallback<SimpleViewHolder, Model> callback, TintManager tintManager) {

        // Delegates with a null header, so the item starts outside any section.
        this(model, callback, null, tintManager);
    }

    public SimpleItem(Model model,
                        BinderCallback<SimpleViewHolder, Model> callback, HeaderItem header,
                        TintManager tintManager) {

        super(model, callback, tintManager);

        this.header = header;
        this.layoutRes = R.layout.item_list_2_lines;
    }

    /**
     * Codes 1 to 6 each select a layout; for example, 3 selects item_list_3_lines, and any other
     * value, 0 included, falls back to item_list_2_lines.
     */
    public SimpleItem(Model model,
                        BinderCallback<SimpleViewHolder, Model> callback, int layout,
                        TintManager tintManager) {

        // The chained constructor has already set the two-line layout and a null header; the
        // switch below only replaces the layout.
        this(model, callback, tintManager);

        switch (layout) {

            case 1: {

                this.layoutRes = R.layout.item_list_1_line;
                break;
            }
            case 2: {

                this.layoutRes = R.layout.item_list_2_lines;
                break;
            }
            case 3: {

                this.layoutRes = R.layout.item_list_3_lines;
                break;
            }
            case 4: {

                this.layoutRes = R.layout.item_list_betriebsaktion;
                break;
            }
            case 5: {
                this.layoutRes = R.layout.item_list_mlp;
                break;
            }
            case 6: {
                this.layoutRes = R.layout.item_list_fehlendedaten;
                break;
            }
            default: {

                this.layoutRes = R.layout.item_list_2_lines;
                break;
            }
        }
    }

    public SimpleItem(Model model,
                        BinderCallback<SimpleViewHolder, Model> callback,
                        int layout, HeaderItem header, TintManager tintManager) {

        this(model, callback, layout, tintManager);
        // The header is set after delegation, because the chained constructors leave it null.
        this.header = header;
    }

    @Override
    public SimpleViewHolder createViewHolder(View view, FlexibleAdapter adapter) {

        return new SimpleViewHolder(view, adapter);
    }

    @Override
    public HeaderItem getHeader() {

        return this.header;
    }

    @Override
    public void setHeader(HeaderItem header) {

        this.header = header;
    }

    @Override
    public int getLayoutRes() {

        return this.layoutRes;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, SimpleViewHolder vh, int position, List payloads) {

        super.bindViewHolder(adapter, vh, position, payloads);
        // Runs after the base binding, which has already called bindModel; the header passed here
        // is null for items outside any section.
        this.callback.bindWithHeader(vh, this.model, getHeader());
    }

    @Override
    public boolean filter(Serializable query) {

        // Returns false for any query, so the item never matches a filter through this method.
        return false;
    }
}
