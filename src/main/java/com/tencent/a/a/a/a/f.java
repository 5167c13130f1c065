package com.tencent.a.a.a.a;

import android.content.Context;

/**
 * One storage level of the device info: e() reads the record, a() writes it
 */
abstract class f {
    protected final Context context;

    f(Context context) {
        this.context = context.getApplicationContext();
    }

    protected abstract String read();

    protected abstract void write(String text);

    final c_2 e() {
        String text = read();
        return text == null ? null : c_2.fromJson(text);
    }

    final void a(c_2 info) {
        write(info.toJson());
    }
}
