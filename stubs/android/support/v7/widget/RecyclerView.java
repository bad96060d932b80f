package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for the support library's RecyclerView: lays out every item of its adapter at once,
 * item i in column i % spans of its layout manager. It does not scroll by itself; the lists sit
 * in a scroll view.
 */
public class RecyclerView extends LinearLayout {
    private Adapter adapter;
    private LayoutManager layoutManager = new LayoutManager(1);

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebuild();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.view = this;
        rebuild();
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        if (adapter == null) return;
        LinearLayout[] columns = new LinearLayout[layoutManager.spans];
        for (int c = 0; c < columns.length; c++) {
            columns[c] = new LinearLayout(getContext());
            columns[c].setOrientation(VERTICAL);
            addView(columns[c], new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            LinearLayout column = columns[i % columns.length];
            ViewHolder holder = adapter.onCreateViewHolder(column, 0);
            adapter.onBindViewHolder(holder, i);
            column.addView(holder.itemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Stand-in for RecyclerView.LayoutManager: the number of columns. */
    public static class LayoutManager {
        final int spans;

        LayoutManager(int spans) {
            this.spans = spans;
        }
    }

    /** Stand-in for RecyclerView.Adapter. */
    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        /** Binds a holder to the item at position. */
        public abstract void onBindViewHolder(VH holder, int position);

        /** Lays the items out again. */
        public final void notifyDataSetChanged() {
            if (view != null) view.rebuild();
        }
    }

    /** Stand-in for RecyclerView.ViewHolder. */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
