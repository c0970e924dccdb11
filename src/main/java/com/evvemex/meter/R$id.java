package com.evvemex.meter;

/**
 * Resource ids that the layouts and view code use to find views by name. Each value has to equal
 * the id the packaged resource table gives that name. If a number is edited here alone, lookups
 * return null or the wrong view, and no error shows at build time.
 */
public final class R$id {
	/**
	 * Every field is a static final int set to a literal, so Java copies the number into each
	 * class that reads it. A changed value only reaches classes that are rebuilt against this
	 * file. Being constants, these fields can also serve as switch case labels; dropping final
	 * would rule that out.
	 */
	public static final int c_islike = 2131296274;
	public static final int c_isunlike = 2131296275;
	public static final int c_likecount = 2131296276;
	public static final int c_like_ll = 2131296277;
	/**
	 * The values do not follow declaration order. This field is 2131296280, while c_unlikecount
	 * below is 2131296279. Code must refer to the name and never assume one id is the next one
	 * plus one.
	 */
	public static final int c_unlike_ll = 2131296280;
	public static final int c_unlikecount = 2131296279;
	public static final int c_product_url = 2131296281;
	/**
	 * This value sits between c_unlikecount and c_unlike_ll. Ids in one group of names need not
	 * form a run of their own.
	 */
	public static final int c_list = 2131296278;

	public static final int c_product_name = 2131296282;
	/**
	 * 2131296260 is 0x7F090004, entry 4.
	 */
	public static final int bitmap = 2131296260;
	public static final int Ilike_activity = 2131296268;
	public static final int Iunlike_activity = 2131296269;

	public static final int Iunlike_count = 2131296265;
	public static final int Ilike_holder = 2131296263;
	public static final int Iunlike_holder = 2131296266;
	public static final int Ilike_zhuangtai = 2131296264;
	public static final int Iunlike_zhuangtai = 2131296267;
	public static final int Ilike_likecount = 2131296262;
	public static final int left_button = 2131296468;
	public static final int right_button = 2131296470;
	public static final int value = 2131296270;

	/**
	 * This is a plain field named id inside the class R$id. It only clashes with a local or
	 * parameter named id, where the class-qualified form has to be used.
	 */
	public static final int id = 2131296261;
	public static final int position = 2131296259;
	public static final int top = 2131296287;
	public static final int bottom = 2131296286;
	public static final int both = 2131296291;
	public static final int disabled = 2131296288;
	public static final int none = 2131296283;
	public static final int underline = 2131296285;
	public static final int dengdai = 2131296273;
	public static final int title = 2131296477;
	public static final int louceng = 2131296461;
	public static final int downLoadUrl = 2131296272;
	public static final int progress_bar = 2131296479;

	/**
	 * 2131296258 is 0x7F090002, entry 2, two above url_id.
	 */
	public static final int imageUrl = 2131296258;
	/**
	 * Lowest value in the class. 2131296256 is 0x7F090000: top byte 0x7F, next byte 0x09, low 16
	 * bits entry 0. Every field here shares the 0x7F09 upper half. Only the low 16 bits differ
	 * from one name to the next.
	 */
	public static final int url_id = 2131296256;
	public static final int url_activity = 2131296257;
	public static final int productName = 2131296271;


	public static final int mainView = 2131296446;
	/**
	 * These three take consecutive values 546, 547 and 548 above the base. That follows from how
	 * they were numbered, not from any rule, and code must not step from one to the next by adding
	 * one.
	 */
	public static final int ItemImage = 2131296546;
	public static final int ItemTitle = 2131296547;
	public static final int ItemDetail = 2131296548;
	public static final int head_arrowImageView = 2131296713;
	public static final int head_contentLayout = 2131296711;
	public static final int head_lastUpdatedTextView = 2131296715;
	public static final int head_progressBar = 2131296712;
	/**
	 * The head_ ids are not in value order either. The root is the lowest value, and the arrow
	 * image comes after the content layout.
	 */
	public static final int head_rootLayout = 2131296710;
	public static final int head_tipsTextView = 2131296714;
	public static final int rotate = 2131296295;
	public static final int flip = 2131296296;
	public static final int gridview = 2131296297;

	public static final int container = 2131296522;
	public static final int new_gc_num_like = 2131296537;
	public static final int new_gc_num_unlike = 2131296539;
	public static final int new_gc_rl_like = 2131296536;
	public static final int new_gc_rl_unlike = 2131296538;
	public static final int new_gc_num_liuyan = 2131296541;
	public static final int fenxiang = 2131296769;

	public static final int galleryBar = 2131296307;

	public static final int imageView1 = 2131296305;
	public static final int textView1 = 2131296302;
	public static final int textView2 = 2131296303;
	public static final int horizontalScrollView1 = 2131296306;
	public static final int buttonBack = 2131296301;
	public static final int buttonSave = 2131296304;

	public static final int cardImage = 2131296329;
	public static final int buttonChangeOne = 2131296330;

	public static final int pull_refresh_grid = 2131296500;

	public static final int scrollview = 2131296299;
	public static final int webview = 2131296298;
	public static final int new_paizhao_dg_bg = 2131296631;
	public static final int manualOnly = 2131296292;
	public static final int pullDownFromTop = 2131296293;
	public static final int pullUpFromBottom = 2131296294;
	public static final int pullFromStart = 2131296289;
	public static final int pullFromEnd = 2131296290;


	public static final int new_main_btn = 2131296614;
	public static final int new_main_main = 2131296616;
	public static final int new_main_grid = 2131296617;
	public static final int new_main_txt_num = 2131296615;
	public static final int new_main_hiapk_logo = 2131296618;
	public static final int new_main_hiapk_txt = 2131296619;
	public static final int new_main_help = 2131296620;
	public static final int new_sex_choose_ll = 2131296308;
	public static final int new_paizhao_sv = 2131296621;
	public static final int new_paizhao_renlian = 2131296622;
	public static final int new_paizhao_fq_bottom_ll = 2131296623;
	public static final int new_paizhao_btn_qh = 2131296624;
	public static final int new_paizhao_btn_nan = 2131296646;
	public static final int new_paizhao_btn_camera = 2131296625;
	public static final int new_paizhao_btn_nv = 2131296647;
	public static final int new_paizhao_btn_fh = 2131296626;
	public static final int new_paizhao_myimg = 2131296627;
	public static final int new_paizhao_oknum = 2131296628;
	public static final int testsv = 2131296629;
	public static final int new_paizhao_fqxtitle = 2131296630;


	public static final int new_xiangce_pic = 2131296694;
	public static final int new_share_btn_fh = 2131296666;
	public static final int new_share_btn_gc = 2131296667;
	public static final int new_share_logo_pic = 2131296664;
	public static final int new_share_logo_txt = 2131296665;
	public static final int new_share_nr_ll = 2131296668;
	public static final int new_share_nr_txt = 2131296669;
	public static final int new_share_pic = 2131296670;
	public static final int new_share_btn_qutu = 2131296671;
	public static final int new_share_grid = 2131296672;
	public static final int new_shengri_renge_ll = 2131296674;
	public static final int new_shengri_renlian = 2131296675;
	public static final int new_shengri_txt_renge = 2131296676;
	public static final int new_shengri_2040 = 2131296677;
	public static final int new_shengri_2040_img = 2131296678;
	public static final int new_shengri_txt_2040 = 2131296679;
	public static final int new_shengri_txt_2040_nr = 2131296680;
	public static final int new_shengri_4060 = 2131296681;
	public static final int new_shengri_4060_img = 2131296682;
	public static final int new_shengri_txt_4060 = 2131296683;
	public static final int new_shengri_txt_4060_nr = 2131296684;
	public static final int new_shengri_60 = 2131296685;
	public static final int new_shengri_60_img = 2131296686;
	public static final int new_shengri_txt_60 = 2131296687;
	public static final int new_shengri_txt_60_nr = 2131296688;
	public static final int new_shengri_jiankang = 2131296689;
	public static final int new_shengri_jiankang_img = 2131296690;
	public static final int new_shengri_txt_jiankang = 2131296691;
	public static final int new_shengri_txt_jiankang_nr = 2131296692;
	public static final int new_shengri_btn_fh = 2131296673;
	public static final int new_splash_sv = 2131296693;
	public static final int new_info_img = 2131296613;

	public static final int shareValue = 2131296535;
	public static final int value_image = 2131296533;
	public static final int value_layout = 2131296530;
	public static final int new_rd_gc = 2131296523;
	public static final int new_rd_wd = 2131296524;
	public static final int new_gc_btn_fh = 2131296525;
	public static final int new_gc_help = 2131296529;
	public static final int new_saomiao_ping_sv = 2131296651;

	public static final int new_saomiao_ce_sv = 2131296648;
	public static final int new_saomiao_ce_tv = 2131296650;
	public static final int new_saomiao_ce_scroll = 2131296649;
	public static final int new_saomiao_ping_biaopan = 2131296652;
	public static final int new_saomiao_ping_sv2 = 2131296654;
	public static final int new_saomiao_ping_txt = 2131296653;
	public static final int new_saomiao_ping_bj = 2131296655;
	public static final int new_saomiao_ping_dg_ll = 2131296656;
	public static final int new_saomiao_ping_img_l = 2131296657;
	public static final int new_saomiao_ping_img_m = 2131296658;
	public static final int new_saomiao_ping_img_r = 2131296659;
	public static final int new_saomiao_ping_dg_txtnr = 2131296660;
	public static final int new_saomiao_ping_dg_zs = 2131296661;
	public static final int new_saomiao_ping_dg_bt_ll = 2131296662;
	public static final int new_saomiao_ping_dg_bt_lz = 2131296663;
	public static final int productSrc = 2131296531;
	public static final int new_gc_btn_dazhaohu = 2131296540;
	/**
	 * The missing space before the number does not change the value.
	 */
	public static final int wode_shanchu =2131296542;
	public static final int moadpushbarIcon = 2131296543;
	public static final int kkpushbarTitle = 2131296544;
	public static final int kkpushbarInfo =2131296545;
	public static final int realtabcontent = 2131296549;

	/**
	 * dialog_title and dialog_message are 2131296463 and 2131296465. The value between them
	 * belongs to dialog_divider further down. The grouping of names in this file does not mirror
	 * the numbering.
	 */
	public static final int dialog_title = 2131296463;
	public static final int dialog_message = 2131296465;

	public static final int jiazaitupian = 2131296534;
	public static final int rela = 2131296532;
	/**
	 * Highest value in the class. 2131296772 is 0x7F090204, entry 516, so every id here falls
	 * between 0x7F090000 and 0x7F090204. A new id must still come from the resource table. Picking
	 * the next free number by hand does not register it with any layout.
	 */
	public static final int progressBar1 = 2131296772;

	public static final int new_fenxi_main = 2131296551;
	public static final int new_fenxi_sv = 2131296553;
	public static final int new_fenxi_renlian = 2131296552;
	public static final int new_fenxi_btn_fh = 2131296554;
	public static final int new_fenxi_scroll = 2131296556;
	public static final int new_fenxi_textview = 2131296555;
	public static final int new_fenxi_gridview = 2131296557;
	public static final int new_fenxi_ll = 2131296558;
	public static final int new_fenxi_jili = 2131296559;
	public static final int new_fenxi_zhixiang = 2131296560;
	public static final int new_fenxi_img_neirong = 2131296561;
	public static final int new_fenxi_btn = 2131296562;
	public static final int new_fenxi_bottom_ll = 2131296563;
	public static final int new_fenxi_bt_down = 2131296564;
	public static final int new_fenxi_bt_fx = 2131296565;
	public static final int new_fenxi_meiri_main_rl = 2131296566;
	public static final int new_fenxi_meiri_renlian = 2131296567;
	public static final int new_fenxi_meiri_txt_ll = 2131296568;
	public static final int new_fenxi_meiri_txt_list = 2131296569;
	public static final int new_fenxi_meiri_mid_rl = 2131296570;
	public static final int new_fenxi_meiri_fen_shiye = 2131296571;
	public static final int new_fenxi_meiri_fen_caiyun = 2131296572;
	public static final int new_fenxi_meiri_fen_aiqing = 2131296573;
	public static final int new_fenxi_meiri_fen_jiankang = 2131296574;
	public static final int new_fenxi_meiri_yun_ll = 2131296575;
	public static final int new_fenxi_meiri_yun_img = 2131296576;
	public static final int new_fenxi_meiri_btn = 2131296577;
	public static final int new_fenxi_meiri_list_lei = 2131296578;
	public static final int new_fenxi_meiri_list_neirong = 2131296579;
	public static final int new_fenxi_shengri_ll = 2131296580;
	public static final int new_fenxi_shengri_zll = 2131296581;
	public static final int new_fenxi_shengri_nian = 2131296582;
	public static final int new_fenxi_shengri_yue = 2131296583;
	public static final int new_fenxi_shengri_ri = 2131296584;
	public static final int new_fenxi_shengri_btn = 2131296585;
	public static final int new_bangzhu = 2131296550;


	public static final int comment_list = 2131296455;
	public static final int comment_title = 2131296454;
	public static final int comment_layout = 2131296459;
	public static final int comment_value = 2131296457;
	public static final int userName = 2131296460;
	public static final int finish = 2131296453;
	public static final int submit = 2131296458;
	public static final int relativeLayout2 = 2131296456;
	public static final int textview = 2131296452;
	public static final int pl_value = 2131296462;

	public static final int dialog_button_group = 2131296467;

	public static final int dialog_divider = 2131296464;
	public static final int dialog_split_v = 2131296469;
	public static final int dialog_content_view = 2131296466;

	public static final int other_btn_follow = 2131296445;
	public static final int other_footer_bar = 2131296442;
	public static final int other_btn_hello = 2131296443;
	public static final int other_btn_mail = 2131296444;
	public static final int other_btn_report = 2131296441;
	public static final int other_tv_style = 2131296440;

	/**
	 * In this group the values count down as the fields go down, from 2131296439 to 2131296410.
	 * The order of declaration is free and has no effect on lookups.
	 */
	public static final int other_table_otherinfo_8 = 2131296439;
	public static final int other_tv_interest = 2131296438;
	public static final int other_table_otherinfo_7 = 2131296437;
	public static final int other_tv_drink = 2131296436;
	public static final int other_table_otherinfo_6 = 2131296435;
	public static final int other_tv_smoke = 2131296434;
	public static final int other_table_otherinfo_5 = 2131296433;
	public static final int other_tv_charmparts = 2131296432;
	public static final int other_table_otherinfo_4 = 2131296431;
	public static final int other_tv_withparent = 2131296430;
	public static final int other_table_otherinfo_3 = 2131296429;
	public static final int other_tv_remotelove = 2131296428;
	public static final int other_table_otherinfo_2 = 2131296427;
	public static final int other_tv_wantchild = 2131296426;
	public static final int other_table_otherinfo_1 = 2131296425;
	public static final int other_table_otherinfo = 2131296424;
	public static final int other_tv_qq = 2131296423;
	public static final int other_table_pubcontact_qq = 2131296422;
	public static final int other_tv_mobile = 2131296421;
	public static final int other_table_pubcontact_phone = 2131296420;
	public static final int other_table_pubcontact = 2131296419;
	public static final int other_tv_marriage = 2131296418;
	public static final int other_table_baseinfo_3 = 2131296417;
	public static final int other_tv_income = 2131296416;
	public static final int other_tv_job = 2131296415;
	public static final int other_table_baseinfo_2 = 2131296414;
	public static final int other_tv_education = 2131296413;
	public static final int other_tv_blood = 2131296412;
	public static final int other_table_baseinfo_1 = 2131296411;
	public static final int other_table_baseinfo = 2131296410;

	public static final int other_iv_right_arrow = 2131296409;
	public static final int other_iv_no_photo = 2131296407;
	public static final int other_rl_photo = 2131296405;
	public static final int other_gallery = 2131296406;
	public static final int other_tv_feeling = 2131296404;
	public static final int other_tv_membership = 2131296403;
	public static final int other_tv_login_time = 2131296402;
	public static final int other_iv_idcard = 2131296401;
	public static final int other_iv_badge = 2131296400;
	public static final int other_tv_badge = 2131296399;
	public static final int other_iv_membership = 2131296398;
	public static final int other_tv_city = 2131296397;

	public static final int other_tv_weight = 2131296396;
	public static final int other_tv_height = 2131296395;
	public static final int other_tv_age = 2131296394;
	public static final int other_iv_avatar = 2131296393;
	/**
	 * other_iv_left_arrow is 2131296408, next to other_iv_right_arrow's 2131296409, though it is
	 * declared last in the group.
	 */
	public static final int other_iv_left_arrow = 2131296408;

	/**
	 * Names here are looked up exactly as written. A view and a field with the same number but a
	 * different spelling in the layout count as two unrelated things.
	 */
	public static final int rl_private = 2131296496;
	public static final int tv_privateset_indicator = 2131296498;



	public static final int tv_privateset_member = 2131296497;

	public static final int tv_pubcontact_indicator = 2131296495;
	public static final int tv_pubcontact_member = 2131296494;

	public static final int rl_publishcontact = 2131296493;
	public static final int tv_certification_indicator = 2131296492;
	public static final int tv_certification_member = 2131296491;
	public static final int tv_certification = 2131296489;
	public static final int rl_certification = 2131296488;
	public static final int member_tv_wealthcenter = 2131296487;

	public static final int rl_wealthcenter = 2131296486;
	public static final int rl_wealthcenter_layout = 2131296485;

	public static final int iv_vip_level = 2131296484;
	public static final int tv_memberid = 2131296483;


	public static final int iv_certification_idcard = 2131296490;


	public static final int tv_id_text = 2131296482;
	public static final int tv_title = 2131296481;


	public static final int iv_badge_memeber = 2131296480;



	public static final int notification = 2131296476;
	public static final int app = 2131296473;
	public static final int appIcon = 2131296474;
	public static final int progress_text = 2131296475;
	public static final int description = 2131296478;
	public static final int button1 = 2131296309;
	public static final int button2 = 2131296310;
	public static final int button3 = 2131296471;
	public static final int button4 = 2131296472;

	public static final int textView5 = 2131296771;


	public static final int new_fuqi_saomiao_sv = 2131296612;
	public static final int btn_refresh = 2131296449;
	public static final int new_fuqi_jieguo_rl = 2131296586;
	public static final int new_fuqi_jieguo_myimg = 2131296588;
	public static final int new_fuqi_jieguo_heimg = 2131296589;
	public static final int new_fuqi_jieguo_ll = 2131296587;
	public static final int new_fuqi_jieguo_ll_num = 2131296590;
	public static final int new_fuqi_jieguo_num0 = 2131296591;
	public static final int new_fuqi_jieguo_num1 = 2131296592;
	public static final int new_fuqi_jieguo_num2 = 2131296593;
	public static final int new_fuqi_jieguo_num3 = 2131296594;
	public static final int new_fuqi_jieguo_zhishu_txt = 2131296595;
	public static final int new_fuqi_jieguo_pl_txt = 2131296596;
	public static final int new_fuqi_jieguo_xin = 2131296597;

	public static final int new_fuqi_btn_fenxiang = 2131296598;
	public static final int imageView2 = 2131296451;

	public static final int new_fuqi_jieguom_hename = 2131296601;
	public static final int new_fuqi_jieguom_myname = 2131296600;
	public static final int new_fuqi_jieguom_mll = 2131296599;
	public static final int new_paizhao_ping_oknum = 2131296644;
	public static final int new_paizhao_ping_nv_ll = 2131296645;
	public static final int new_paizhao_ping_btn_camera = 2131296641;
	public static final int new_paizhao_ping_btn_qh = 2131296640;
	public static final int new_paizhao_ping_renlian = 2131296639;
	public static final int new_paizhao_ping_sv = 2131296638;
	public static final int new_paizhao_ping_btn_fh = 2131296642;
	public static final int new_paizhao_ping_myimg = 2131296643;
	public static final int new_paizhao_fq_sv = 2131296632;
	public static final int new_paizhao_fq_renlian = 2131296633;
	public static final int new_paizhao_fq_myimg = 2131296634;
	public static final int new_paizhao_fq_btn_qh = 2131296635;
	public static final int new_paizhao_fq_btn_camera = 2131296636;
	public static final int new_paizhao_fq_btn_fh = 2131296637;

	public static final int new_fuqi_pic_ll = 2131296602;
	public static final int new_fuqi_pic_myimg = 2131296603;
	public static final int new_fuqi_pic_heimg = 2131296605;
	public static final int new_fuqi_pic_ll_rl = 2131296604;
	public static final int new_fuqi_pic_ll_rl_ll = 2131296606;
	public static final int new_fuqi_pic_info_ll = 2131296611;

	public static final int new_fuqi_btn_paizhao = 2131296607;
	public static final int new_fuqi_btn_xiangce = 2131296608;
	public static final int new_fuqi_btn_mingxing = 2131296609;
	public static final int new_fuqi_btn_fenxi = 2131296610;


	public static final int myinfo_ll_avatar = 2131296502;

	public static final int myinfo_iv_avatar = 2131296503;
	public static final int myinfo_pb_avatar_uploading = 2131296506;



	public static final int myinfo_tv_name = 2131296504;


	public static final int myinfo_rl_mydetail = 2131296507;
	public static final int myinfo_tv_mydetail_promot = 2131296508;

	public static final int myinfo_rl_mypic_promot = 2131296514;
	public static final int myinfo_rl_mypic = 2131296513;

	public static final int myinfo_tv_myfeeling_promot = 2131296512;

	public static final int myinfo_rl_myfeeling = 2131296511;

	public static final int myinfo_tv_avatar_status_promot = 2131296505;



	/**
	 * These two names start with myinto_ while their neighbours start with myinfo_. Code that
	 * reads them must use the names exactly as written here.
	 */
	public static final int myinto_rl_mylifestyle = 2131296509;
	public static final int myinto_tv_mylifestyle_promot = 2131296510;

	public static final int myinfo_rl_friend = 2131296515;
	public static final int myinfo_tv_feedback_promot = 2131296516;
	public static final int myinfo_rl_msgsetting = 2131296517;
	public static final int myinfo_rl_feedback = 2131296518;
	public static final int myinfo_lv_menu = 2131296519;



	public static final int rl_point = 2131296721;
	public static final int rl_point_reward = 2131296720;


	public static final int lv_ad = 2131296708;
	public static final int wv = 2131296709;
	public static final int ll_wall_display = 2131296707;

	public static final int tabpagerindicator = 2131296527;
	public static final int pd_loading = 2131296526;
	public static final int viewpager = 2131296528;

	public static final int wode_wangyou = 2131296766;
	public static final int wode_comment_neirong = 2131296767;
	public static final int wode_time = 2131296765;
	public static final int load = 2131296768;

	public static final int main_pull_refresh_view = 2131296770;
	public static final int ll_search_item = 2131296733;


	public static final int umeng_common_icon_view = 2131296750;

	/**
	 * From this field on, the entries are sorted by name, with upper case first, but their values
	 * are not sorted. Position in this block says nothing about the number.
	 */
	public static final int AlipayTitle = 2131296448;
	public static final int btn_less = 2131296705;
	public static final int btn_list = 2131296703;
	public static final int btn_list_recommed = 2131296706;
	public static final int btn_point = 2131296704;
	public static final int btn_right = 2131296499;
	public static final int buttonSearch = 2131296521;
	public static final int checkBox1 = 2131296501;
	public static final int editText1 = 2131296334;
	public static final int fb_btn_send = 2131296321;
	public static final int fb_ed_feedback = 2131296320;
	public static final int fb_tv_mail = 2131296322;
	public static final int feeLayout = 2131296336;
	public static final int filter_career_container = 2131296358;
	public static final int filter_city_container = 2131296346;
	public static final int filter_edu_container = 2131296356;
	public static final int filter_income_container = 2131296360;
	public static final int filter_ll_promot = 2131296364;
	public static final int filter_marriage_container = 2131296362;
	public static final int filter_sp_age_max = 2131296349;
	public static final int filter_sp_age_min = 2131296348;
	public static final int filter_sp_career = 2131296359;
	public static final int filter_sp_city = 2131296347;
	public static final int filter_sp_edu = 2131296357;
	public static final int filter_sp_height_max = 2131296351;
	public static final int filter_sp_height_min = 2131296350;
	public static final int filter_sp_income = 2131296361;
	public static final int filter_sp_marriage = 2131296363;
	public static final int filter_sp_province = 2131296345;
	public static final int filter_sp_weight_max = 2131296355;
	public static final int filter_sp_weight_min = 2131296353;
	public static final int filter_tv_promot = 2131296365;
	public static final int filter_tv_weight_line = 2131296354;
	public static final int filter_weight_container = 2131296352;
	public static final int fl_inner = 2131296736;
	public static final int imageview = 2131296450;
	public static final int iv_back = 2131296735;
	public static final int iv_bg = 2131296722;
	public static final int iv_hot = 2131296717;
	public static final int iv_icon = 2131296716;
	public static final int iv_notice = 2131296731;
	public static final int listView1 = 2131296325;
	/**
	 * The member_rl_ values run 311 to 315 above the base in the order 500, 200, 100, 50, 30.
	 * Declaration order in this block is alphabetical, so it differs from value order.
	 */
	public static final int member_rl_100yuan = 2131296313;
	public static final int member_rl_200yuan = 2131296312;
	public static final int member_rl_30yuan = 2131296315;
	public static final int member_rl_500yuan = 2131296311;
	public static final int member_rl_50yuan = 2131296314;
	public static final int member_tv_contact = 2131296317;
	public static final int member_tv_favor = 2131296319;
	public static final int member_tv_login_time = 2131296318;
	public static final int member_tv_mail = 2131296316;
	public static final int messageList = 2131296332;
	public static final int msgsetting_cb_sound = 2131296379;
	public static final int msgsetting_cb_vibrate = 2131296381;
	public static final int msgsetting_tab_sound = 2131296378;
	public static final int msgsetting_tab_vibrate = 2131296380;
	public static final int mydetail_btn_birthday = 2131296370;
	public static final int mydetail_btn_hobby = 2131296388;
	public static final int mydetail_btn_mold = 2131296390;
	public static final int mydetail_cb_smoke = 2131296391;
	public static final int mydetail_cb_wine = 2131296392;
	public static final int mydetail_ed_height = 2131296371;
	public static final int mydetail_ed_weight = 2131296372;
	public static final int mydetail_et_name = 2131296366;
	public static final int mydetail_sp_blood = 2131296373;
	public static final int mydetail_sp_career = 2131296375;
	public static final int mydetail_sp_city = 2131296368;
	public static final int mydetail_sp_edu = 2131296374;
	public static final int mydetail_sp_income = 2131296376;
	public static final int mydetail_sp_mirriage = 2131296377;
	public static final int mydetail_sp_part = 2131296386;
	public static final int mydetail_sp_province = 2131296367;
	public static final int mydetail_st_remote = 2131296383;
	public static final int mydetail_st_sexfirst = 2131296384;
	public static final int mydetail_st_wantchild = 2131296382;
	public static final int mydetail_st_withparent = 2131296385;
	public static final int mydetail_tv_birthday = 2131296369;
	public static final int mydetail_tv_hobby = 2131296387;
	public static final int mydetail_tv_mold = 2131296389;
	public static final int myfeeling_ed_feeling = 2131296323;
	public static final int myfeeling_tv_pending = 2131296324;
	public static final int new_zhengshu_bottom_ll = 2131296699;
	public static final int new_zhengshu_btn_down = 2131296702;
	public static final int new_zhengshu_btn_fh = 2131296700;
	public static final int new_zhengshu_btn_fx = 2131296701;
	public static final int new_zhengshu_img_bj = 2131296696;
	public static final int new_zhengshu_renlian = 2131296698;
	public static final int new_zhengshu_rl_zs = 2131296697;
	public static final int new_zhengshu_sv = 2131296695;
	public static final int newsnum = 2131296749;
	public static final int ows_et_search = 2131296725;
	public static final int ows_image_notification = 2131296727;
	public static final int ows_iv_search_click = 2131296726;
	public static final int ows_pb_notification = 2131296728;
	public static final int ows_tv_notification = 2131296729;
	public static final int privateset_tab_all = 2131296337;
	public static final int privateset_tab_member = 2131296339;
	public static final int pubcontact_cb_mobile = 2131296342;
	public static final int pubcontact_cb_qq = 2131296344;
	public static final int pubcontact_ed_mobile = 2131296341;
	public static final int pubcontact_ed_qq = 2131296343;
	public static final int pull_refresh_list = 2131296520;
	public static final int pull_to_load_image = 2131296743;
	public static final int pull_to_load_progress = 2131296742;
	public static final int pull_to_load_text = 2131296744;
	public static final int pull_to_refresh_header = 2131296741;
	public static final int pull_to_refresh_image = 2131296737;
	public static final int pull_to_refresh_progress = 2131296738;
	public static final int pull_to_refresh_sub_text = 2131296740;
	public static final int pull_to_refresh_text = 2131296739;
	public static final int rb_publish_all = 2131296338;
	public static final int rb_publish_member = 2131296340;
	public static final int relativeLayout1 = 2131296300;
	public static final int rl_idcard_tab = 2131296326;
	public static final int rl_popup = 2131296730;
	public static final int robotBtn = 2131296335;
	public static final int scrollView1 = 2131296331;
	public static final int sendLayout = 2131296333;
	public static final int triangle = 2131296284;
	public static final int tv_idcard_indicator = 2131296328;
	public static final int tv_idcard_status = 2131296327;
	public static final int tv_notice = 2131296732;
	public static final int tv_point = 2131296723;
	public static final int tv_point_bl = 2131296724;
	public static final int tv_request = 2131296719;
	public static final int tv_search_keywork = 2131296734;
	public static final int tv_summary = 2131296718;
	/**
	 * The umeng_ ids must keep the exact names and numbers the views in the layouts carry. Code
	 * that finds these views by id fails to find them if a name or number drifts.
	 */
	public static final int umeng_common_notification = 2131296754;
	public static final int umeng_common_notification_controller = 2131296751;
	public static final int umeng_common_progress_bar = 2131296757;
	public static final int umeng_common_progress_text = 2131296756;
	public static final int umeng_common_rich_notification_cancel = 2131296753;
	public static final int umeng_common_rich_notification_continue = 2131296752;
	public static final int umeng_common_title = 2131296755;
	public static final int umeng_update_content = 2131296760;
	public static final int umeng_update_id_cancel = 2131296763;
	public static final int umeng_update_id_check = 2131296761;
	public static final int umeng_update_id_close = 2131296759;
	public static final int umeng_update_id_ignore = 2131296764;
	public static final int umeng_update_id_ok = 2131296762;
	public static final int umeng_update_wifi_indicator = 2131296758;
	/**
	 * webView (2131296447) and webview (2131296298) differ only in case. They are two separate
	 * ids, and Java treats them as two separate fields.
	 */
	public static final int webView = 2131296447;
	public static final int xlistview_header_content = 2131296745;
	public static final int xlistview_header_text = 2131296746;
	public static final int xlistview_header_time = 2131296748;
	/**
	 * Last field declared, but not the highest value. The highest is progressBar1, so taking the
	 * last field as the upper bound of the range would be wrong.
	 */
	public static final int xlistview_header_update = 2131296747;
}
