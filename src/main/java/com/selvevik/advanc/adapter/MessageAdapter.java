/*
 * Feeds a ListView with MessageBean rows in the platform's two-line item layout: text1 shows the
 * address and text2 the body. Rows are reused through convertView, and the list is read by
 * reference, so a change to it shows after notifyDataSetChanged.
 */
package com.selvevik.advanc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvevik.advanc.common.MessageBean;

import java.util.List;

/**
 * A two-line row per message: the address above the body.
 */
public class MessageAdapter extends BaseAdapter {

    private List<MessageBean> messages;
    private Context context;

    public MessageAdapter(List<MessageBean> messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id stays tied to a message only while the list
        // order holds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has both TextViews, so only a new row is inflated; passing parent
        // with false takes its layout params without attaching the row.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        MessageBean message = messages.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(message.getAddress());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(message.getBody());
        return convertView;
    }
}
