package androidx.core;

public final class R {
   private R() {
   }

   public static final class color {
      public static final int notification_action_color_filter = 2131100055;
      public static final int notification_icon_bg_color = 2131100056;
      public static final int ripple_material_light = 2131100124;
      public static final int secondary_text_default_material_light = 2131100127;

      private color() {
      }
   }

   public static final class dimen {
      public static final int compat_button_inset_horizontal_material = 2131165319;
      public static final int compat_button_inset_vertical_material = 2131165320;
      public static final int compat_button_padding_horizontal_material = 2131165321;
      public static final int compat_button_padding_vertical_material = 2131165322;
      public static final int compat_control_corner_material = 2131165323;
      public static final int compat_notification_large_icon_max_height = 2131165324;
      public static final int compat_notification_large_icon_max_width = 2131165325;
      public static final int notification_action_icon_size = 2131165839;
      public static final int notification_action_text_size = 2131165840;
      public static final int notification_big_circle_margin = 2131165841;
      public static final int notification_content_margin_start = 2131165842;
      public static final int notification_large_icon_height = 2131165843;
      public static final int notification_large_icon_width = 2131165844;
      public static final int notification_main_column_padding_top = 2131165845;
      public static final int notification_media_narrow_margin = 2131165846;
      public static final int notification_right_icon_size = 2131165847;
      public static final int notification_right_side_padding_top = 2131165848;
      public static final int notification_small_icon_background_padding = 2131165849;
      public static final int notification_small_icon_size_as_large = 2131165850;
      public static final int notification_subtext_size = 2131165851;
      public static final int notification_top_pad = 2131165852;
      public static final int notification_top_pad_large_text = 2131165853;

      private dimen() {
      }
   }

   public static final class drawable {
      public static final int notification_action_background = 2131231568;
      public static final int notification_bg = 2131231569;
      public static final int notification_bg_low = 2131231570;
      public static final int notification_bg_low_normal = 2131231571;
      public static final int notification_bg_low_pressed = 2131231572;
      public static final int notification_bg_normal = 2131231573;
      public static final int notification_bg_normal_pressed = 2131231574;
      public static final int notification_icon_background = 2131231575;
      public static final int notification_template_icon_bg = 2131231576;
      public static final int notification_template_icon_low_bg = 2131231577;
      public static final int notification_tile_bg = 2131231578;
      public static final int notify_panel_notification_icon_bg = 2131231579;

      private drawable() {
      }
   }

   public static final class id {
      public static final int action_container = 2131296297;
      public static final int action_divider = 2131296299;
      public static final int action_image = 2131296300;
      public static final int action_text = 2131296306;
      public static final int actions = 2131296308;
      public static final int async = 2131296337;
      public static final int blocking = 2131296363;
      public static final int chronometer = 2131296477;
      public static final int forever = 2131296657;
      public static final int icon = 2131296875;
      public static final int icon_group = 2131296877;
      public static final int info = 2131296924;
      public static final int italic = 2131296937;
      public static final int line1 = 2131297028;
      public static final int line3 = 2131297029;
      public static final int normal = 2131297183;
      public static final int notification_background = 2131297200;
      public static final int notification_main_column = 2131297201;
      public static final int notification_main_column_container = 2131297202;
      public static final int right_icon = 2131297416;
      public static final int right_side = 2131297417;
      public static final int tag_transition_group = 2131297578;
      public static final int tag_unhandled_key_event_manager = 2131297579;
      public static final int tag_unhandled_key_listeners = 2131297580;
      public static final int text = 2131297587;
      public static final int text2 = 2131297588;
      public static final int time = 2131297600;
      public static final int title = 2131297609;

      private id() {
      }
   }

   public static final class integer {
      public static final int status_bar_notification_info_maxnum = 2131361806;

      private integer() {
      }
   }

   public static final class layout {
      public static final int notification_action = 2131493173;
      public static final int notification_action_tombstone = 2131493174;
      public static final int notification_template_custom_big = 2131493181;
      public static final int notification_template_icon_group = 2131493182;
      public static final int notification_template_part_chronometer = 2131493186;
      public static final int notification_template_part_time = 2131493187;

      private layout() {
      }
   }

   public static final class string {
      public static final int status_bar_notification_info_overflow = 2131756002;

      private string() {
      }
   }

   public static final class style {
      public static final int TextAppearance_Compat_Notification = 2131820844;
      public static final int TextAppearance_Compat_Notification_Info = 2131820845;
      public static final int TextAppearance_Compat_Notification_Line2 = 2131820847;
      public static final int TextAppearance_Compat_Notification_Time = 2131820850;
      public static final int TextAppearance_Compat_Notification_Title = 2131820852;
      public static final int Widget_Compat_NotificationActionContainer = 2131821021;
      public static final int Widget_Compat_NotificationActionText = 2131821022;

      private style() {
      }
   }

   public static final class styleable {
      public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 2130968620};
      public static final int ColorStateListItem_alpha = 2;
      public static final int ColorStateListItem_android_alpha = 1;
      public static final int ColorStateListItem_android_color = 0;
      public static final int[] FontFamily = new int[]{2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841};
      public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968834, 2130968842, 2130968843, 2130968844, 2130969282};
      public static final int FontFamilyFont_android_font = 0;
      public static final int FontFamilyFont_android_fontStyle = 2;
      public static final int FontFamilyFont_android_fontVariationSettings = 4;
      public static final int FontFamilyFont_android_fontWeight = 1;
      public static final int FontFamilyFont_android_ttcIndex = 3;
      public static final int FontFamilyFont_font = 5;
      public static final int FontFamilyFont_fontStyle = 6;
      public static final int FontFamilyFont_fontVariationSettings = 7;
      public static final int FontFamilyFont_fontWeight = 8;
      public static final int FontFamilyFont_ttcIndex = 9;
      public static final int FontFamily_fontProviderAuthority = 0;
      public static final int FontFamily_fontProviderCerts = 1;
      public static final int FontFamily_fontProviderFetchStrategy = 2;
      public static final int FontFamily_fontProviderFetchTimeout = 3;
      public static final int FontFamily_fontProviderPackage = 4;
      public static final int FontFamily_fontProviderQuery = 5;
      public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
      public static final int[] GradientColorItem = new int[]{16843173, 16844052};
      public static final int GradientColorItem_android_color = 0;
      public static final int GradientColorItem_android_offset = 1;
      public static final int GradientColor_android_centerColor = 7;
      public static final int GradientColor_android_centerX = 3;
      public static final int GradientColor_android_centerY = 4;
      public static final int GradientColor_android_endColor = 1;
      public static final int GradientColor_android_endX = 10;
      public static final int GradientColor_android_endY = 11;
      public static final int GradientColor_android_gradientRadius = 5;
      public static final int GradientColor_android_startColor = 0;
      public static final int GradientColor_android_startX = 8;
      public static final int GradientColor_android_startY = 9;
      public static final int GradientColor_android_tileMode = 6;
      public static final int GradientColor_android_type = 2;

      private styleable() {
      }
   }
}
