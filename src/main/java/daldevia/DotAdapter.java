package daldevia;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;

import app.ui.DpRelativeLayoutParams;

public final class DotAdapter extends RecyclerView.Adapter<RecyclerView.a0_2> {

    public static final class DotViewHolder extends RecyclerView.a0_2 {
        public final DotView dotView;

        public DotViewHolder(@NonNull DotView dotView) {
            super(dotView);
            this.dotView = dotView;
        }
    }

    public int selectedIndex, unselectedColor, selectedColor;
    public int itemCount;

    @NonNull
    @Override
    public RecyclerView.a0_2 i(@NonNull RecyclerView parent, int viewType) {
        DotView dotView = new DotView(parent.getContext());
        dotView.unselectedColor = dotView.getContext().getColor(R.color.text_w2);
        dotView.selectedColor = dotView.getContext().getColor(R.color.text_w1);
        dotView.setRadius(0);
        dotView.setLayoutParams(new DpRelativeLayoutParams(8, 8));
        return new DotViewHolder(dotView);
    }

    @Override
    public void h(@NonNull RecyclerView.a0_2 holder, int position) {
        DotViewHolder dotViewHolder = (DotViewHolder) holder;
        dotViewHolder.dotView.unselectedColor = unselectedColor;
        dotViewHolder.dotView.selectedColor = selectedColor;
        dotViewHolder.dotView.setSelected(selectedIndex == position);
    }

    @Override
    public int a() {
        return itemCount;
    }
}
