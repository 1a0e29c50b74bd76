// Stand-in for FunDapter (com.ami.fundapter): the fields a FunDapter binds to each row, keyed by view id.
package com.ami.fundapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ami.fundapter.extractors.BooleanExtractor;
import com.ami.fundapter.extractors.StringExtractor;
import com.ami.fundapter.interfaces.CheckedChangeListener;
import com.ami.fundapter.interfaces.DynamicImageLoader;
import com.ami.fundapter.interfaces.ItemClickListener;
import com.ami.fundapter.interfaces.ViewPopulatedListener;

import java.util.ArrayList;
import java.util.List;

public class BindDictionary<T> {

    final List<BaseField<T>> fields = new ArrayList<>();

    private <F extends BaseField<T>> F add(F field) {
        fields.add(field);
        return field;
    }

    public BaseField<T> addBaseField(int viewId) {
        return add(new BaseField<T>(viewId));
    }

    public StringField<T> addStringField(int viewId, StringExtractor<T> extractor) {
        return add(new StringField<>(viewId, extractor));
    }

    public CheckableField<T> addCheckableField(int viewId, BooleanExtractor<T> extractor) {
        return add(new CheckableField<>(viewId, extractor));
    }

    public DynamicImageField<T> addDynamicImageField(int viewId, StringExtractor<T> extractor, DynamicImageLoader loader) {
        return add(new DynamicImageField<>(viewId, extractor, loader));
    }

    public ConditionalVisibilityField<T> addConditionalVisibilityField(int viewId, BooleanExtractor<T> extractor, int visibilityIfFalse) {
        return add(new ConditionalVisibilityField<>(viewId, extractor, visibilityIfFalse));
    }

    /** A view of the row; binds nothing itself, but may take a click listener and a populated listener. */
    public static class BaseField<T> {
        final int viewId;
        private ItemClickListener<T> clickListener;
        private ViewPopulatedListener<T> populatedListener;

        BaseField(int viewId) {
            this.viewId = viewId;
        }

        public BaseField<T> onClick(ItemClickListener<T> listener) {
            this.clickListener = listener;
            return this;
        }

        public BaseField<T> onPopulated(ViewPopulatedListener<T> listener) {
            this.populatedListener = listener;
            return this;
        }

        void bindValue(T item, int position, View view) {
        }

        final void bind(final T item, final int position, View view) {
            bindValue(item, position, view);
            if (clickListener != null) {
                view.setOnClickListener(v -> clickListener.onClick(item, position, v));
            }
            if (populatedListener != null) {
                populatedListener.onViewPopulated(item, position, view);
            }
        }
    }

    public static class StringField<T> extends BaseField<T> {
        private final StringExtractor<T> extractor;

        StringField(int viewId, StringExtractor<T> extractor) {
            super(viewId);
            this.extractor = extractor;
        }

        @Override
        void bindValue(T item, int position, View view) {
            ((TextView) view).setText(extractor.getStringValue(item, position));
        }
    }

    public static class CheckableField<T> extends BaseField<T> {
        private final BooleanExtractor<T> extractor;
        private CheckedChangeListener<T> checkedChangeListener;

        CheckableField(int viewId, BooleanExtractor<T> extractor) {
            super(viewId);
            this.extractor = extractor;
        }

        public CheckableField<T> setCheckedChangeListener(CheckedChangeListener<T> listener) {
            this.checkedChangeListener = listener;
            return this;
        }

        @Override
        void bindValue(final T item, final int position, View view) {
            CompoundButton button = (CompoundButton) view;
            // Detached while the row's value is set, so binding a recycled row fires nothing.
            button.setOnCheckedChangeListener(null);
            button.setChecked(extractor.getBooleanValue(item, position));
            if (checkedChangeListener != null) {
                button.setOnCheckedChangeListener((b, checked) -> checkedChangeListener.onCheckedChanged(item, position, b, checked));
            }
        }
    }

    public static class DynamicImageField<T> extends BaseField<T> {
        private final StringExtractor<T> extractor;
        private final DynamicImageLoader loader;
        private boolean allowNullUrl;

        DynamicImageField(int viewId, StringExtractor<T> extractor, DynamicImageLoader loader) {
            super(viewId);
            this.extractor = extractor;
            this.loader = loader;
        }

        /** Passes a null url on to the loader too; otherwise a null url loads nothing. */
        public DynamicImageField<T> allowNullUrl() {
            this.allowNullUrl = true;
            return this;
        }

        @Override
        void bindValue(T item, int position, View view) {
            String url = extractor.getStringValue(item, position);
            if (url != null || allowNullUrl) {
                loader.loadImage(url, (ImageView) view);
            }
        }
    }

    public static class ConditionalVisibilityField<T> extends BaseField<T> {
        private final BooleanExtractor<T> extractor;
        private final int visibilityIfFalse;

        ConditionalVisibilityField(int viewId, BooleanExtractor<T> extractor, int visibilityIfFalse) {
            super(viewId);
            this.extractor = extractor;
            this.visibilityIfFalse = visibilityIfFalse;
        }

        @Override
        void bindValue(T item, int position, View view) {
            view.setVisibility(extractor.getBooleanValue(item, position) ? View.VISIBLE : visibilityIfFalse);
        }
    }
}
