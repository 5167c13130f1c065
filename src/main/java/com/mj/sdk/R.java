package com.mj.sdk;

public final class R {
  private R() {}

  public static final class attr {
    public static final int draw_padding_bottom = 0x7f0401b6;

    public static final int draw_padding_left = 0x7f0401b7;

    public static final int draw_padding_right = 0x7f0401b8;

    public static final int draw_padding_top = 0x7f0401b9;

    public static final int draw_paint_color = 0x7f0401ba;

    public static final int draw_paint_size = 0x7f0401bb;

    private attr() {}
  }

  public static final class drawable {
    public static final int liang_xiang_wu_men = 0x7f08046b;

    public static final int liang_xiang_wu_men_bottom = 0x7f08046c;

    public static final int mpv = 0x7f0804ad;

    public static final int mpv_bottom = 0x7f0804ae;

    public static final int san_xiang_si_men = 0x7f080591;

    public static final int san_xiang_si_men_bottom = 0x7f080592;

    public static final int sdk_function_querybydraw_placeholder = 0x7f0805a5;

    public static final int suv = 0x7f0806e2;

    public static final int suv_bottom = 0x7f0806e3;

    private drawable() {}
  }

  public static final class string {
    public static final int app_name = 0x7f110243;

    public static final int string_car_no_draw = 0x7f110b3d;

    private string() {}
  }

  public static final class styleable {
    public static final int DrawPartView_draw_padding_bottom = 0;

    public static final int DrawPartView_draw_padding_left = 1;

    public static final int DrawPartView_draw_padding_right = 2;

    public static final int DrawPartView_draw_padding_top = 3;

    public static final int DrawPartView_draw_paint_color = 4;

    public static final int DrawPartView_draw_paint_size = 5;

    public static final int[] DrawPartView = new int[] {
      0x7f0401b6, 0x7f0401b7, 0x7f0401b8, 0x7f0401b9, 0x7f0401ba, 0x7f0401bb
    };

    private styleable() {}
  }
}
