/*
 * Lists the opened cities under letter headers. setData sorts the cities by the initial of their
 * pinyin and then by name, and puts a header before the first city of each letter; a city
 * without a usable initial goes under "#" at the end. Headers are view type 1, the type
 * ActivitySwitchCity pins, and getLetterPosition finds them for the letter side bar.
 */
package com.quataro.zhuansong.external.letterslider.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.SupportAreaModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {

    public static final int TYPE_LETTER = 1;
    public static final int TYPE_CITY = 2;

    private static final String OTHER_LETTER = "#";

    private final List<Item> items = new ArrayList<>();

    /**
     * Replaces the list; null empties it.
     */
    public void setData(List<SupportAreaModel> cities) {
        items.clear();
        if (cities != null) {
            List<SupportAreaModel> sorted = new ArrayList<>(cities);
            Collections.sort(sorted, new Comparator<SupportAreaModel>() {
                @Override
                public int compare(SupportAreaModel o1, SupportAreaModel o2) {
                    String l1 = letterOf(o1);
                    String l2 = letterOf(o2);
                    if (!l1.equals(l2)) {
                        // "#" sorts after every letter.
                        if (OTHER_LETTER.equals(l1)) return 1;
                        if (OTHER_LETTER.equals(l2)) return -1;
                        return l1.compareTo(l2);
                    }
                    String n1 = o1.getCityName() == null ? "" : o1.getCityName();
                    String n2 = o2.getCityName() == null ? "" : o2.getCityName();
                    return n1.compareTo(n2);
                }
            });
            String current = null;
            for (SupportAreaModel city : sorted) {
                String letter = letterOf(city);
                if (!letter.equals(current)) {
                    items.add(new Item(TYPE_LETTER, letter, null));
                    current = letter;
                }
                items.add(new Item(TYPE_CITY, letter, city));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The upper-case initial A-Z of the city, or "#".
     */
    private static String letterOf(SupportAreaModel city) {
        String letter = city == null || city.getLetter() == null ? "" : city.getLetter().trim();
        if (letter.length() > 0) {
            char c = Character.toUpperCase(letter.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return OTHER_LETTER;
    }

    /**
     * Position of the header of letter, or -1 when no city has that initial.
     */
    public int getLetterPosition(String letter) {
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (item.type == TYPE_LETTER && item.letter.equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_LETTER ? R.layout.item_city_adapter_letter : R.layout.item_city_adapter_city;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
        Item item = items.get(position);
        if (item.type == TYPE_LETTER) {
            holder.tvName.setText(item.letter);
        } else {
            holder.tvName.setText(item.city.getCityName());
        }
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;

        CityViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_city_adapter_name);
        }
    }

    private static class Item {

        final int type;
        final String letter;
        final SupportAreaModel city;

        Item(int type, String letter, SupportAreaModel city) {
            this.type = type;
            this.letter = letter;
            this.city = city;
        }
    }
}
