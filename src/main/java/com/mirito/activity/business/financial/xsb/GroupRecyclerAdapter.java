/*
 * Flattens a list of groups into one RecyclerView list where each group takes 1 + getChildCount
 * rows, title first. Every position is mapped back to a group and child index by a linear scan,
 * and that mapping drives the view type, the binding and the child click report. Subclasses supply
 * holder creation, binding and the child count, while the adapter keeps only the group list and
 * the listener.
 */
package com.mirito.activity.business.financial.xsb;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of groups: each group is one title row followed by its child rows. A tap
 * on a child row reports its group and child index to the ChildClickListener.
 */
public abstract class GroupRecyclerAdapter<G, GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;

    /**
     * Never null, because both the constructor and setData replace null with an empty list, so the
     * scans below need no null check. The list is held as given, so outside changes to it need a
     * setData call to show.
     */
    private List<G> groups;
    private ChildClickListener childClickListener;

    public GroupRecyclerAdapter(List<G> groups) {
        this.groups = groups == null ? new ArrayList<G>() : groups;
    }

    protected abstract GVH createGroupViewHolder(ViewGroup parent);

    protected abstract CVH createChildViewHolder(ViewGroup parent);

    protected abstract void bindGroupViewHolder(GVH holder, int groupIndex);

    protected abstract void bindChildViewHolder(CVH holder, int groupIndex, int childIndex);

    protected abstract int getChildCount(G group);

    public void setData(List<G> groups) {
        this.groups = groups == null ? new ArrayList<G>() : groups;
        // A whole-list refresh, because a change in one group's child count shifts the positions
        // of every later group.
        notifyDataSetChanged();
    }

    public G getGroup(int groupIndex) {
        return groups.get(groupIndex);
    }

    public G getItem(int groupIndex) {
        return getGroup(groupIndex);
    }

    public void setOnChildClickListener(ChildClickListener listener) {
        this.childClickListener = listener;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (G group : groups) {
            // Each group adds its title row plus its children. For example, child counts 2 and 0
            // give 3 + 1 = 4 rows.
            count += 1 + getChildCount(group);
        }
        return count;
    }

    /**
     * {groupIndex, childIndex} of an adapter position; childIndex -1 is the group's title row.
     */
    private int[] locate(int position) {
        // Walks the groups with start holding the first position of the current group. With child
        // counts 2 and 0, position 2 falls in group 0 (2 < 0 + 3) and gives {0, 1}. Position 3
        // gives start 3, and 3 < 4, so the result is {1, -1}, the title row of group 1.
        int start = 0;
        for (int g = 0; g < groups.size(); g++) {
            int size = 1 + getChildCount(groups.get(g));
            if (position < start + size) {
                return new int[]{g, position - start - 1};
            }
            start += size;
        }
        // Reached only for a position at or past getItemCount.
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            return createGroupViewHolder(parent);
        }
        final CVH holder = createChildViewHolder(parent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION occurs when the holder was removed or the data changed before
                // layout. The listener is read at click time, so it may be set after holders
                // already exist.
                if (childClickListener != null && position != RecyclerView.NO_POSITION) {
                    int[] index = locate(position);
                    childClickListener.onChildClick(v, index[0], index[1]);
                }
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts hold because the view type chosen in getItemViewType comes from the same
        // locate result, so a title position always gets the holder made by createGroupViewHolder.
        int[] index = locate(position);
        if (index[1] < 0) {
            bindGroupViewHolder((GVH) holder, index[0]);
        } else {
            bindChildViewHolder((CVH) holder, index[0], index[1]);
        }
    }
}
