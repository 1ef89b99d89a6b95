package com.ixrorix.lkkj;

public final class R {

  private R() {}

  public static final class color {
    public static final int black = 0x7f050021;
    public static final int box_1 = 0x7f050022;
    public static final int box_2 = 0x7f050023;
    public static final int box_3 = 0x7f050024;
    public static final int box_4 = 0x7f050025;
    public static final int box_5 = 0x7f050026;
    public static final int box_6 = 0x7f050027;
    public static final int box_7 = 0x7f050028;
    public static final int box_8 = 0x7f050029;
    public static final int grey_8a8a8a = 0x7f050065;
    public static final int grey_f3f3f3 = 0x7f050066;
    public static final int red_c50909 = 0x7f050246;
    public static final int white = 0x7f050258;

    private color() {}
  }

  public static final class drawable {
    public static final int box_rectangle_empty_frame = 0x7f070058;
    public static final int btn_oval_small_frame = 0x7f07005d;
    public static final int btn_rectangle_medium_frame = 0x7f070062;
    public static final int game_top_frame_bottom = 0x7f070068;
    public static final int ic_launcher_background = 0x7f07006b;
    public static final int ic_launcher_foreground = 0x7f07006c;
    public static final int main_start_btn_bg = 0x7f07007c;

    private drawable() {}
  }

  public static final class font {
    public static final int z_cool = 0x7f080000;

    private font() {}
  }

  public static final class id {
    public static final int dialog_result_body = 0x7f090098;
    public static final int dialog_result_btn_close = 0x7f090099;
    public static final int dialog_result_btn_home = 0x7f09009a;
    public static final int dialog_result_btn_next = 0x7f09009b;
    public static final int dialog_result_btn_retry = 0x7f09009c;
    public static final int dialog_result_iv = 0x7f09009d;
    public static final int dialog_result_l = 0x7f09009e;
    public static final int dialog_result_level = 0x7f09009f;
    public static final int dialog_result_level_l = 0x7f0900a0;
    public static final int dialog_result_level_r = 0x7f0900a1;
    public static final int item_box_rv_tv = 0x7f0900e6;
    public static final int js = 0x7f0900e8;
    public static final int ks = 0x7f0900eb;
    public static final int ll_name = 0x7f0900f6;
    public static final int main_btn_rl = 0x7f0900f7;
    public static final int main_btn_start = 0x7f0900f8;
    public static final int main_title = 0x7f0900f9;
    public static final int main_title_tv = 0x7f0900fa;
    public static final int mine_body_recycler = 0x7f090113;
    public static final int mine_foot = 0x7f090114;
    public static final int mine_top = 0x7f090115;
    public static final int mine_top_btn_back = 0x7f090116;
    public static final int mine_top_btn_reset = 0x7f090117;
    public static final int mine_top_btn_way = 0x7f090118;
    public static final int mine_top_level = 0x7f090119;
    public static final int mine_top_tv_task = 0x7f09011a;
    public static final int mine_top_tv_time = 0x7f09011b;
    public static final int zc = 0x7f0901f2;

    private id() {}
  }

  public static final class layout {
    public static final int activity_game = 0x7f0c001c;
    public static final int activity_main = 0x7f0c001d;
    public static final int activity_main1 = 0x7f0c001e;
    public static final int dialog_result = 0x7f0c002f;
    public static final int item_box = 0x7f0c0030;

    private layout() {}
  }

  public static final class mipmap {
    public static final int back = 0x7f0d0000;
    public static final int box_empty = 0x7f0d0001;
    public static final int box_flag = 0x7f0d0002;
    public static final int box_flag_error = 0x7f0d0003;
    public static final int box_null = 0x7f0d0004;
    public static final int box_trap_open = 0x7f0d0005;
    public static final int box_trap_open_error = 0x7f0d0006;
    public static final int close = 0x7f0d0007;
    public static final int home = 0x7f0d0008;
    public static final int ic_launcher = 0x7f0d0009;
    public static final int ic_launcher_round = 0x7f0d000a;
    public static final int icon_logo = 0x7f0d000b;
    public static final int main_start = 0x7f0d000c;
    public static final int main_title = 0x7f0d000d;
    public static final int next = 0x7f0d000e;
    public static final int reset = 0x7f0d000f;
    public static final int result_fail = 0x7f0d0010;
    public static final int result_level_bg = 0x7f0d0011;
    public static final int result_level_left = 0x7f0d0012;
    public static final int result_level_right = 0x7f0d0013;
    public static final int result_success = 0x7f0d0014;
    public static final int retry = 0x7f0d0015;
    public static final int saolai = 0x7f0d0016;
    public static final int task = 0x7f0d0017;
    public static final int way_flag = 0x7f0d0018;
    public static final int way_shovel = 0x7f0d0019;
    public static final int yyyuu = 0x7f0d001a;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 0x7f0f001c;
    public static final int back = 0x7f0f001e;
    public static final int close = 0x7f0f0026;
    public static final int home = 0x7f0f002c;
    public static final int level_0 = 0x7f0f002f;
    public static final int mark = 0x7f0f0049;
    public static final int next = 0x7f0f0082;
    public static final int num_0 = 0x7f0f0083;
    public static final int retry = 0x7f0f0089;
    public static final int start = 0x7f0f008b;
    public static final int time_0 = 0x7f0f008d;
    public static final int title = 0x7f0f008e;

    private string() {}
  }

  public static final class style {
    public static final int Base_Theme_MineGo = 0x7f100073;
    public static final int Theme_MineGo = 0x7f10023e;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f120000;
    public static final int data_extraction_rules = 0x7f120001;

    private xml() {}
  }
}
