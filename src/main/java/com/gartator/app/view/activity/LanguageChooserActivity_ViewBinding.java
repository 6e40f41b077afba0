/*
 * Binds LanguageChooserActivity's two language buttons and routes their taps to checkArabic and
 * checkEnglish. The clicked views are also kept in fields so unbind can detach the listeners and
 * drop all references.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class LanguageChooserActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LanguageChooserActivity target;

  private View view7f0a0090;

  private View view7f0a009b;

  public LanguageChooserActivity_ViewBinding(LanguageChooserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LanguageChooserActivity_ViewBinding(final LanguageChooserActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Found first as a plain View, so the same reference serves the field, the stored view and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_arabic, "field 'btn_arabic' and method 'checkArabic'");
    target.btn_arabic = Utils.castView(view, R.id.btn_arabic, "field 'btn_arabic'", TextView.class);
    view7f0a0090 = view;
    // The debouncing listener ignores a tap that follows too closely on an earlier one, so a quick
    // double tap sends one language request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkArabic();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_english, "field 'btn_english' and method 'checkEnglish'");
    target.btn_english = Utils.castView(view, R.id.btn_english, "field 'btn_english'", TextView.class);
    view7f0a009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkEnglish();
      }
    });
  }

  @Override
  public void unbind() {
    LanguageChooserActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_arabic = null;
    target.btn_english = null;

    // Removing the listeners drops the anonymous classes that hold target before the view
    // references are nulled.
    view7f0a0090.setOnClickListener(null);
    view7f0a0090 = null;
    view7f0a009b.setOnClickListener(null);
    view7f0a009b = null;

    super.unbind();
  }
}
