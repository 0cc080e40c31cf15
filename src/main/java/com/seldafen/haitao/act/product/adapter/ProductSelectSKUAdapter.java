/*
 * Builds the rows of the SKU popup. The spec rows come first, then one shipping row when there are
 * shipping lines, then the footer view when one is set. Each spec row lists its values as tappable
 * labels. Tapping a value toggles it as the only chosen one of its spec, redraws the list and
 * tells the listener the spec and value positions. The shipping row picks exactly one line.
 * setData can pre-choose the only value of every spec and then tell the listener through a posted
 * call.
 */
package com.seldafen.haitao.act.product.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.entity.PostageListEntity;
import com.seldafen.haitao.act.product.model.entity.PropertyListEntity;
import com.seldafen.haitao.act.product.model.entity.ValuesEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.text.CustomTextView;

import java.util.List;

/**
 * Rows of the SKU popup: one per spec with its values to choose, one with the shipping lines, then
 * the footer view (the count row).
 */
public class ProductSelectSKUAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Hears a chosen value, a chosen shipping line, and the values chosen for a product whose specs have one value each. */
    public interface OnChooseSkuListener {
        void onChooseSku(int pPosition, int vPosition);

        void onChoosePostage();

        void onAllSingle();
    }

    /**
     * Row kinds; getItemViewType derives them from the position and the list sizes.
     */
    private static final int TYPE_PROPERTY = 0;
    private static final int TYPE_POSTAGE = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Spec rows take positions 0 up to its size minus one, so a spec's position equals its index
     * here.
     */
    private List<PropertyListEntity> propertyList;
    private List<PostageListEntity> postageList;
    /**
     * A single view reused as the footer holder's view; it is detached from any old parent before
     * use.
     */
    private View footView;
    private OnChooseSkuListener chooseSkuListener;

    public void setFooterView(View footView) {
        this.footView = footView;
    }

    public View getFootView() {
        return footView;
    }

    public void setChooseSkuListener(OnChooseSkuListener listener) {
        this.chooseSkuListener = listener;
    }

    /**
     * With allSingle, each spec's only value is chosen here and the listener hears onAllSingle
     * once the popup has set it (posted to the anchor's queue).
     */
    public void setData(List<PropertyListEntity> propertyList, List<PostageListEntity> postageList,
                        boolean allSingle, View anchorView) {
        this.propertyList = propertyList;
        this.postageList = postageList;
        // Assumes every spec has at least one value and chooses the first one of each.
        if (allSingle && propertyList != null) {
            for (PropertyListEntity property : propertyList) {
                property.getValues().get(0).setChoose(true);
            }
            // Posting to the anchor's queue makes onAllSingle run after setData returns and the
            // current work finishes, not in the middle of it.
            anchorView.post(new Runnable() {
                @Override
                public void run() {
                    if (chooseSkuListener != null) {
                        chooseSkuListener.onAllSingle();
                    }
                }
            });
        }
        // Called whether or not anything was pre-chosen, so the new lists are always drawn.
        notifyDataSetChanged();
    }

    private int propertyCount() {
        return propertyList == null ? 0 : propertyList.size();
    }

    private boolean hasPostage() {
        return postageList != null && !postageList.isEmpty();
    }

    @Override
    public int getItemCount() {
        // For example, 3 specs with shipping lines and a footer give 5 rows; with no shipping
        // lines and no footer, the count is just the spec count.
        return propertyCount() + (hasPostage() ? 1 : 0) + (footView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < propertyCount()) {
            return TYPE_PROPERTY;
        }
        // With 3 specs and shipping present, position 3 is the shipping row and position 4 the
        // footer. Without shipping, position 3 is the footer.
        return position == propertyCount() && hasPostage() ? TYPE_POSTAGE : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == TYPE_FOOTER ? footView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.product_sku_property_item, parent, false);
        // An Android view can have only one parent, so the footer is taken out of its old one
        // before a new holder wraps it.
        if (viewType == TYPE_FOOTER && footView.getParent() != null) {
            ((ViewGroup) footView.getParent()).removeView(footView);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // The footer is used as is; nothing is bound into it.
        if (type == TYPE_FOOTER) {
            return;
        }
        CustomTextView tvName = holder.itemView.findViewById(R.id.tv_name);
        LinearLayout llValues = holder.itemView.findViewById(R.id.ll_values);
        // Holders are recycled, so the old labels are removed first or the values would pile up.
        llValues.removeAllViews();
        if (type == TYPE_PROPERTY) {
            final int pPosition = position;
            final PropertyListEntity property = propertyList.get(position);
            tvName.setCustomText(property.getDescr());
            for (int i = 0; i < property.getValues().size(); i++) {
                final ValuesEntity value = property.getValues().get(i);
                final int vPosition = i;
                addValue(llValues, value.getName(), value.isChoose(), value.isEnable(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an unchosen value makes it the only chosen one of its spec.
                        // Tapping the chosen value clears the spec; for example, with A chosen,
                        // tapping A leaves none chosen.
                        for (ValuesEntity other : property.getValues()) {
                            other.setChoose(other == value && !value.isChoose());
                        }
                        // The whole list is redrawn so every label shows the new choice before the
                        // listener runs.
                        notifyDataSetChanged();
                        if (chooseSkuListener != null) {
                            chooseSkuListener.onChooseSku(pPosition, vPosition);
                        }
                    }
                });
            }
        } else {
            tvName.setCustomText(holder.itemView.getContext().getString(R.string.product_postage_line));
            for (final PostageListEntity postage : postageList) {
                // Each shipping line shows its name, " ¥" and its postage, and is always enabled.
                addValue(llValues, postage.getName() + " ¥" + postage.getPostage(), postage.isChoose(), true,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Exactly one line ends up chosen, and tapping it again keeps it
                                // chosen. The list is not redrawn here, so the row's look changes
                                // only when it is next bound.
                                for (PostageListEntity other : postageList) {
                                    other.setChoose(other == postage);
                                }
                                if (chooseSkuListener != null) {
                                    chooseSkuListener.onChoosePostage();
                                }
                            }
                        });
            }
        }
    }

    private static void addValue(LinearLayout parent, String text, boolean chosen, boolean enable,
                                 View.OnClickListener listener) {
        CustomTextView tv = new CustomTextView(parent.getContext());
        tv.setCustomText(text);
        int pad = AppConfig.dp2px(8);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        tv.setBackgroundResource(R.drawable.product_sku_value_bg);
        // Chosen, enabled and disabled labels each get their own text colour; chosen takes
        // precedence over the enabled state.
        tv.setTextColor(chosen ? 0xFFFFFFFF : (enable ? 0xFF333333 : 0xFFBBBBBB));
        // The selected state lets the background change with the choice. A disabled label does not
        // fire its click listener, so a disabled value cannot be chosen by tapping.
        tv.setSelected(chosen);
        tv.setEnabled(enable);
        tv.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The right margin spaces the labels apart within the row.
        lp.rightMargin = pad;
        parent.addView(tv, lp);
    }
}
