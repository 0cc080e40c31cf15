package com.seldafen.haitao.tab.golbalwebsite.helper;

import com.seldafen.haitao.tab.golbalwebsite.model.GiftChildProducts;
import com.seldafen.haitao.tab.golbalwebsite.model.MOrderGoodsGrouping;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingStore;

import java.math.BigDecimal;
import java.util.List;

/**
 * Sums over the stores of the cart or of an order: product count, insurance and total prices.
 */
public class ShopingCartDataHelper {

    private ShopingCartDataHelper() {
    }

    /**
     * The number of pieces in all stores, e.g. "3" for one product of 2 and one of 1.
     */
    public static String getProductCount(List<MShoppingStore> stores) {
        int count = 0;
        if (stores != null) {
            for (MShoppingStore store : stores) {
                if (store.getGroupings() == null) {
                    continue;
                }
                for (MOrderGoodsGrouping grouping : store.getGroupings()) {
                    if (grouping.getProducts() == null) {
                        continue;
                    }
                    for (GiftChildProducts product : grouping.getProducts()) {
                        count += product.getProductCount();
                    }
                }
            }
        }
        return String.valueOf(count);
    }

    /**
     * [0] product count, [1] safety amount of the stores that chose it, [2] reinforce amount of
     * those that chose it ("0" when none did), [3] the stores' totals plus both amounts.
     */
    public static String[] getOrderSafeAndTotalPrice(List<MShoppingStore> stores) {
        BigDecimal safety = BigDecimal.ZERO;
        BigDecimal reinforce = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        if (stores != null) {
            for (MShoppingStore store : stores) {
                total = total.add(decimal(store.getTotalPrice()));
                if (store.isChooseSafety()) {
                    safety = safety.add(decimal(store.getSafetyPrice()));
                }
                if (store.isChooseReinforce()) {
                    reinforce = reinforce.add(decimal(store.getReinforcePrice()));
                }
            }
        }
        total = total.add(safety).add(reinforce);
        return new String[]{getProductCount(stores), safety.toPlainString(), reinforce.toPlainString(),
                total.toPlainString()};
    }

    private static BigDecimal decimal(String value) {
        return value == null || value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }
}
