package com.zhy.adapter.recyclerview.base;

/**
 * Stand-in for base-rvadapter's item delegate: one row type of a multi-type list, its layout, which
 * items it takes and how it binds one.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
