/*
 * Lists hotel room stock, one row per entry, each showing its check-in date with a room count and
 * its price. The unit string is fixed at construction. The list comes later through setStockList,
 * which triggers a redraw.
 */
package com.rallevel.homeplus.adapter.gift;

import android.content.Context;
import com.rallevel.homeplus.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.homeplus.entity.gift.HotelStockEntity;
import com.rallevel.homepluslib.utils.DateUtils;

import java.util.List;

public class HotelStockAdapter extends BaseAdapter {

    Context context;
    List<HotelStockEntity> stockList;
    /**
     * Text placed between the date and "间"; for example, "2" shows after the date as " 2间".
     */
    String roomUnit;

    public HotelStockAdapter(Context context, String roomUnit) {
        this.context = context;
        this.roomUnit = roomUnit;
    }

    public void setStockList(List<HotelStockEntity> stockList) {
        this.stockList = stockList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        return stockList != null && stockList.size() > 0 ? stockList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StockViewHolder stockViewHolder;
        if (convertView == null) {
            stockViewHolder = new StockViewHolder();
            convertView = View.inflate(context, R.layout.item_hotel_stock, null);
            stockViewHolder.dateText = convertView.findViewById(R.id.time);//时间
            stockViewHolder.priceText = convertView.findViewById(R.id.tv_price);//价格
            convertView.setTag(stockViewHolder);
        } else {
            stockViewHolder = (StockViewHolder) convertView.getTag();
        }
        HotelStockEntity stock = stockList.get(position);
        // checkInDate is formatted with the yyyy/MM/dd pattern by DateUtils.formatDate, followed
        // by a space, the unit and "间".
        stockViewHolder.dateText.setText(DateUtils.formatDate(stock.checkInDate, new String[]{"yyyy/MM/dd"}) + " " + roomUnit + "间");
        // price must be non-null because toString is called on it. A price of 199 shows as "¥199".
        stockViewHolder.priceText.setText("¥" + stock.price.toString());
        return convertView;
    }


    class StockViewHolder {
        TextView dateText;
        TextView priceText;
    }
}
