package de.dradeto.soft.rest;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

/**
 * Обработчик HTML-тега <img> для TextView
 */
public class HtmlImageGetter implements Html.ImageGetter {
    Context context;
    TextView textView;

    public HtmlImageGetter(TextView t, Context ctx) {
        this.context = ctx;
        this.textView = t;
    }

    /**
     * Данный метод отвечает за загрузку изображений из сети
     * @param src - url ресурса для загрузки
     */
    @Override
    public Drawable getDrawable(String src) {
        //эмулируем механизм ленивой загрузки, установив временное значение
        //в местах размещения <img>
        DrawableWrapper result = new DrawableWrapper(this);
        new ImageLoadTask(this, result).execute(src);
        return result;
    }

}
