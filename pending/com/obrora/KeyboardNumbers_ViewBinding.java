package com.obrora;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.c_2;

import com.cotel.tv.R;

public class KeyboardNumbers_ViewBinding implements Unbinder {
    private KeyboardNumbers target;

    public KeyboardNumbers_ViewBinding(KeyboardNumbers target, View view) {
        this.target = target;

        View view1;
        // Each binding pairs a resource id with the field's name and the AppCompatButton class.
        target.btnOne = c_2.c(view, R.id.button_1, "field 'btnOne'", AppCompatButton.class);
        view1 = c_2.b("field 'btnTwo'", R.id.button_2, view);
        target.btnTwo = c_2.a(view1, R.id.button_2, "field 'btnTwo'", AppCompatButton.class);
        view1 = c_2.b("field 'btnThree'", R.id.button_3, view);
        target.btnThree = c_2.a(view1, R.id.button_3, "field 'btnThree'", AppCompatButton.class);
        view1 = c_2.b("field 'btnFour'", R.id.button_4, view);
        target.btnFour = c_2.a(view1, R.id.button_4, "field 'btnFour'", AppCompatButton.class);
        view1 = c_2.b("field 'btnFive'", R.id.button_5, view);
        target.btnFive = c_2.a(view1, R.id.button_5, "field 'btnFive'", AppCompatButton.class);
        view1 = c_2.b("field 'btnSix'", R.id.button_6, view);
        target.btnSix = c_2.a(view1, R.id.button_6, "field 'btnSix'", AppCompatButton.class);
        view1 = c_2.b("field 'btnSeven'", R.id.button_7, view);
        target.btnSeven = c_2.a(view1, R.id.button_7, "field 'btnSeven'", AppCompatButton.class);
        view1 = c_2.b("field 'btnEight'", R.id.button_8, view);
        target.btnEight = c_2.a(view1, R.id.button_8, "field 'btnEight'", AppCompatButton.class);
        view1 = c_2.b("field 'btnNine'", R.id.button_9, view);
        target.btnNine = c_2.a(view1, R.id.button_9, "field 'btnNine'", AppCompatButton.class);
        view1 = c_2.b("field 'btnZero'", R.id.button_0, view);
        target.btnZero = c_2.a(view1, R.id.button_0, "field 'btnZero'", AppCompatButton.class);
        view1 = c_2.b("field 'btnDell'", R.id.button_del, view);
        target.btnDell = c_2.a(view1, R.id.button_del, "field 'btnDell'", AppCompatButton.class);
    }

    /**
     * The target itself is the view searched, because KeyboardNumbers inflates its buttons into
     * itself.
     */
    public KeyboardNumbers_ViewBinding(KeyboardNumbers target) {
        this(target, target);
    }

    @Override
    public void unbind() {
        KeyboardNumbers target = this.target;
        // A second unbind finds target null and returns without touching the fields.
        if (target == null) {
            com.google.gson.internal.a_2.k("Bindings already cleared.");
            return;
        }

        target.btnOne = null;
        target.btnTwo = null;
        target.btnThree = null;
        target.btnFour = null;
        target.btnFive = null;
        target.btnSix = null;
        target.btnSeven = null;
        target.btnEight = null;
        target.btnNine = null;
        target.btnZero = null;
        target.btnDell = null;

        // Clearing target last sends any later unbind down the early-return path.
        this.target = null;
    }
}
