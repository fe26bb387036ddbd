/*
 * Stand-in for Alibaba vlayout's DelegateAdapter: joins sub-adapters one after the other in one
 * RecyclerView, each laid out by the LayoutHelper it names. Written from the app's calls; not
 * served by any registry.
 */
package com.alibaba.android.vlayout;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Each change in any sub-adapter rebuilds all sections and calls notifyDataSetChanged in this
 * stub, whereas vlayout's DelegateAdapter forwards the finer range notifications shifted by the
 * section's start; a position is found by walking the sub-adapters' counts in order.
 */
public class DelegateAdapter extends VirtualLayoutAdapter<RecyclerView.ViewHolder> {

    /** A section of the list: its items and the helper that lays them out. */
    public static abstract class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private final boolean hasConsistItemType;
    private final List<Adapter> adapters = new ArrayList<>();
    private final List<RecyclerView.AdapterDataObserver> observers = new ArrayList<>();
    /** Which sub-adapter builds the holders of a view type. */
    private final SparseArray<Adapter> typeOwners = new SparseArray<>();

    /**
     * With hasConsistItemType true the sub-adapters share one space of view types; else each
     * sub-adapter's types are kept apart.
     */
    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        super(layoutManager);
        this.hasConsistItemType = hasConsistItemType;
    }

    public void addAdapter(Adapter adapter) {
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateSections();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                updateSections();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateSections();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateSections();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                updateSections();
            }
        };
        adapter.registerAdapterDataObserver(observer);
        adapters.add(adapter);
        observers.add(observer);
        updateSections();
    }

    public void clear() {
        for (int i = 0; i < adapters.size(); i++) {
            adapters.get(i).unregisterAdapterDataObserver(observers.get(i));
        }
        adapters.clear();
        observers.clear();
        typeOwners.clear();
        updateSections();
    }

    private void updateSections() {
        List<LayoutHelper> helpers = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (Adapter adapter : adapters) {
            helpers.add(adapter.onCreateLayoutHelper());
            counts.add(adapter.getItemCount());
        }
        mLayoutManager.setLayoutRanges(helpers, counts);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    /** The index of the sub-adapter holding position, and (in local[0]) its own position there. */
    private int findAdapter(int position, int[] local) {
        int start = 0;
        for (int i = 0; i < adapters.size(); i++) {
            int count = adapters.get(i).getItemCount();
            if (position < start + count) {
                local[0] = position - start;
                return i;
            }
            start += count;
        }
        throw new IndexOutOfBoundsException("No item at " + position);
    }

    @Override
    public int getItemViewType(int position) {
        int[] local = new int[1];
        int index = findAdapter(position, local);
        Adapter adapter = adapters.get(index);
        int subType = adapter.getItemViewType(local[0]);
        // With separate type spaces this stub packs the adapter index above the low 16 bits, so
        // index 1 with sub-type 3 gives 0x10003 (65539), unlike vlayout, which pairs them another
        // way.
        int type = hasConsistItemType ? subType : (index << 16) | (subType & 0xffff);
        typeOwners.put(type, adapter);
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Adapter adapter = typeOwners.get(viewType);
        int subType = hasConsistItemType ? viewType : (short) (viewType & 0xffff);
        return adapter.onCreateViewHolder(parent, subType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] local = new int[1];
        Adapter adapter = adapters.get(findAdapter(position, local));
        adapter.onBindViewHolder(holder, local[0]);
    }
}
