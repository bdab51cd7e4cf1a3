package com.ralrodex.shingo;

/**
 * Generated table of string resource ids: one int constant per string resource, with no instances
 * and no behaviour. Being compile-time constants, these values are copied into every class that
 * reads them, so classes built against an older table keep the old numbers until they are rebuilt.
 */
public final class R$string {

    /**
     * The ids count up by one from 2131558400 (0x7F0D0000). Only the low 16 bits change across the
     * table, from 0x0000 here to 0x01AF at the last entry.
     */
    public static final int CronetProviderClassName = 2131558400;
    /**
     * Entries follow the order of their names, and capitalised names sort before lower-case ones,
     * so this entry sits ahead of the rest. Adding a string whose name sorts early shifts every
     * later id by one, so ids must not be stored across builds.
     */
    public static final int abc_action_bar_home_description = 2131558401;
    public static final int abc_action_bar_up_description = 2131558402;
    public static final int abc_action_menu_overflow_description = 2131558403;
    public static final int abc_action_mode_done = 2131558404;
    public static final int abc_activity_chooser_view_see_all = 2131558405;
    public static final int abc_activitychooserview_choose_application = 2131558406;
    public static final int abc_capital_off = 2131558407;
    public static final int abc_capital_on = 2131558408;
    public static final int abc_font_family_body_1_material = 2131558409;
    public static final int abc_font_family_body_2_material = 2131558410;
    public static final int abc_font_family_button_material = 2131558411;
    public static final int abc_font_family_caption_material = 2131558412;
    public static final int abc_font_family_display_1_material = 2131558413;
    public static final int abc_font_family_display_2_material = 2131558414;
    public static final int abc_font_family_display_3_material = 2131558415;
    public static final int abc_font_family_display_4_material = 2131558416;
    public static final int abc_font_family_headline_material = 2131558417;
    public static final int abc_font_family_menu_material = 2131558418;
    public static final int abc_font_family_subhead_material = 2131558419;
    public static final int abc_font_family_title_material = 2131558420;
    public static final int abc_menu_alt_shortcut_label = 2131558421;
    public static final int abc_menu_ctrl_shortcut_label = 2131558422;
    public static final int abc_menu_delete_shortcut_label = 2131558423;
    public static final int abc_menu_enter_shortcut_label = 2131558424;
    public static final int abc_menu_function_shortcut_label = 2131558425;
    public static final int abc_menu_meta_shortcut_label = 2131558426;
    public static final int abc_menu_shift_shortcut_label = 2131558427;
    public static final int abc_menu_space_shortcut_label = 2131558428;
    public static final int abc_menu_sym_shortcut_label = 2131558429;
    public static final int abc_prepend_shortcut_label = 2131558430;
    public static final int abc_search_hint = 2131558431;
    public static final int abc_searchview_description_clear = 2131558432;
    public static final int abc_searchview_description_query = 2131558433;
    public static final int abc_searchview_description_search = 2131558434;
    public static final int abc_searchview_description_submit = 2131558435;
    public static final int abc_searchview_description_voice = 2131558436;
    public static final int abc_shareactionprovider_share_with = 2131558437;
    public static final int abc_shareactionprovider_share_with_application = 2131558438;
    public static final int abc_toolbar_collapse_description = 2131558439;
    public static final int about = 2131558440;
    public static final int addbluecard = 2131558441;
    public static final int addcorner = 2131558442;
    public static final int addfreekick = 2131558443;
    public static final int addgoal = 2131558444;
    public static final int addpenaltykick = 2131558445;
    public static final int addredcard = 2131558446;
    public static final int addyellowcard = 2131558447;
    public static final int adfreeversion = 2131558448;
    /**
     * The int is a reference to the string, not the identifier text itself. Read the text with
     * Resources.getString; passing the int where text is expected gives the number, not the value.
     */
    public static final int admob_openapp_id = 2131558449;
    public static final int admob_openapp_id_debug = 2131558450;
    /**
     * The debug and non-debug entries are separate resources with their own ids. Choosing between
     * them happens where the id is read, not in this table.
     */
    public static final int admob_video_id = 2131558451;
    public static final int admob_video_id_debug = 2131558452;
    public static final int afterregulartime = 2131558453;
    public static final int againstteam = 2131558454;
    /**
     * Every field here is int, whatever the string holds. Code that needs the text must always
     * resolve it through a Context or Resources.
     */
    public static final int androidx_startup = 2131558455;
    public static final int app_long_name = 2131558456;
    public static final int app_short_desc_pro = 2131558457;

    /**
     * The blank lines around this entry do not affect numbering: it is exactly one more than the
     * entry before it and one less than the next.
     */
    public static final int app_short_name = 2131558458;

    public static final int appinstall = 2131558459;
    public static final int apprate = 2131558460;
    public static final int appshare = 2131558461;
    public static final int appstart = 2131558462;
    public static final int appsupport = 2131558463;
    public static final int appteaser = 2131558464;
    public static final int articlegenerated = 2131558465;
    public static final int at = 2131558466;
    public static final int automaticode = 2131558467;
    public static final int autoplaysounds = 2131558468;
    public static final int back = 2131558469;
    public static final int balance = 2131558470;
    public static final int basicinfo = 2131558471;
    public static final int birthday = 2131558472;
    public static final int bluecard = 2131558473;
    public static final int bluecards = 2131558474;
    public static final int buy = 2131558475;
    public static final int by = 2131558476;
    public static final int call_notification_answer_action = 2131558477;
    public static final int call_notification_answer_video_action = 2131558478;
    public static final int call_notification_decline_action = 2131558479;
    public static final int call_notification_hang_up_action = 2131558480;
    public static final int call_notification_incoming_text = 2131558481;
    public static final int call_notification_ongoing_text = 2131558482;
    public static final int call_notification_screening_text = 2131558483;
    public static final int cameranotavailable = 2131558484;
    public static final int cancel = 2131558485;
    public static final int cancelled = 2131558486;
    public static final int cannotreadsd = 2131558487;
    public static final int cannotwritesd = 2131558488;
    public static final int celebrate = 2131558489;
    public static final int choose = 2131558490;
    public static final int choosedifferentteam = 2131558491;
    public static final int choosefromgallery = 2131558492;
    public static final int choosereport = 2131558493;
    public static final int chooseteamsplease = 2131558494;
    public static final int city = 2131558495;
    public static final int coach = 2131558496;
    public static final int coachandplayers = 2131558497;
    public static final int coaches = 2131558498;
    public static final int coachsettings = 2131558499;
    public static final int coins = 2131558500;
    public static final int coinsbalance = 2131558501;
    public static final int coinschooseanoffer = 2131558502;
    public static final int coinsearn = 2131558503;
    public static final int coinsexplanation = 2131558504;
    public static final int coinsmanager = 2131558505;
    public static final int coinswaitoffer = 2131558506;
    public static final int coinswatchvideo3 = 2131558507;
    public static final int color = 2131558508;
    public static final int common_google_play_services_enable_button = 2131558509;
    public static final int common_google_play_services_enable_text = 2131558510;
    public static final int common_google_play_services_enable_title = 2131558511;
    public static final int common_google_play_services_install_button = 2131558512;
    public static final int common_google_play_services_install_text = 2131558513;
    public static final int common_google_play_services_install_title = 2131558514;
    public static final int common_google_play_services_notification_channel_name = 2131558515;
    public static final int common_google_play_services_notification_ticker = 2131558516;
    public static final int common_google_play_services_unknown_issue = 2131558517;
    public static final int common_google_play_services_unsupported_text = 2131558518;
    public static final int common_google_play_services_update_button = 2131558519;
    public static final int common_google_play_services_update_text = 2131558520;
    public static final int common_google_play_services_update_title = 2131558521;
    public static final int common_google_play_services_updating_text = 2131558522;
    public static final int common_google_play_services_wear_update_text = 2131558523;
    public static final int common_open_on_phone = 2131558524;
    public static final int common_signin_button_text = 2131558525;
    public static final int common_signin_button_text_long = 2131558526;
    public static final int confirm = 2131558527;
    public static final int confirmcornerkick = 2131558528;
    public static final int confirmexit = 2131558529;
    public static final int confirmoffside = 2131558530;
    public static final int copy_toast_msg = 2131558531;
    public static final int copyright = 2131558532;
    public static final int copyurl = 2131558533;
    public static final int corner = 2131558534;
    public static final int corners = 2131558535;
    public static final int country = 2131558536;
    public static final int dbsevere = 2131558537;
    public static final int delete = 2131558538;
    public static final int deleteevent = 2131558539;
    public static final int deleteimage = 2131558540;
    public static final int deleteitemconfirm = 2131558541;
    public static final int description = 2131558542;
    public static final int downloading = 2131558543;
    public static final int draws = 2131558544;
    public static final int earncoins = 2131558545;
    public static final int earnfreecoins = 2131558546;
    public static final int edit = 2131558547;
    public static final int email = 2131558548;
    public static final int endmatch = 2131558549;
    public static final int error = 2131558550;
    public static final int errorcommunication = 2131558551;
    public static final int errorreading = 2131558552;
    public static final int errorreadingsettings = 2131558553;
    public static final int errorreadingteam = 2131558554;
    public static final int errorsavingimage = 2131558555;
    public static final int errorwriting = 2131558556;
    public static final int errorwritingreport = 2131558557;
    public static final int errorwritingsettings = 2131558558;
    public static final int errorwritingteam = 2131558559;
    public static final int exception = 2131558560;
    public static final int extrahalftimemin = 2131558561;
    public static final int facebookpublishok = 2131558562;
    public static final int failed = 2131558563;
    public static final int fallback_menu_item_copy_link = 2131558564;
    public static final int fallback_menu_item_open_in_browser = 2131558565;
    public static final int fallback_menu_item_share_link = 2131558566;
    public static final int fault = 2131558567;
    public static final int finalfreekicks = 2131558568;
    /**
     * Field names match the resource names character for character, and references in code use
     * exactly these spellings. Renaming a field without renaming its resource breaks the build.
     */
    public static final int fisrthalf = 2131558569;
    public static final int fisrthalfot = 2131558570;
    public static final int fors = 2131558571;
    public static final int foulcommittedby = 2131558572;
    public static final int foulscommitted = 2131558573;
    public static final int foulssuffered = 2131558574;
    public static final int foulsufferedby = 2131558575;
    public static final int freekick = 2131558576;
    public static final int freekicks = 2131558577;
    public static final int freepremium = 2131558578;
    public static final int freepremiummessage = 2131558579;
    public static final int freepremiumunlocked = 2131558580;
    public static final int fullversion = 2131558581;
    public static final int fullversionwarning = 2131558582;
    /**
     * Like the other configuration-style entries, this is only a pointer to a string resource. The
     * value lives in the resource file, not in this constant.
     */
    public static final int ga_trackingId = 2131558583;
    public static final int games = 2131558584;
    public static final int gdpr_agree = 2131558585;
    public static final int gdpr_agree_text = 2131558586;
    public static final int gdpr_close = 2131558587;
    public static final int gdpr_disagree = 2131558588;
    public static final int gdpr_disagree_text = 2131558589;
    public static final int gdpr_main_text = 2131558590;
    public static final int gdpr_title = 2131558591;
    public static final int gdpr_understand = 2131558592;
    public static final int generatepage = 2131558593;
    public static final int generatingarticle = 2131558594;
    public static final int getpremium = 2131558595;
    public static final int goal = 2131558596;
    public static final int goals = 2131558597;
    public static final int goalsagainst = 2131558598;
    public static final int gotomatch = 2131558599;
    public static final int gotopublishbutton = 2131558600;
    public static final int halftimemin = 2131558601;
    public static final int hello_user = 2131558602;
    public static final int home_team_settings = 2131558603;
    public static final int hometeam = 2131558604;
    public static final int inalternative = 2131558605;
    public static final int initdata = 2131558606;
    public static final int inputplayername = 2131558607;
    public static final int iteminfo = 2131558608;
    public static final int itemnotsaved = 2131558609;
    public static final int itemnsaved = 2131558610;
    public static final int licensed = 2131558611;
    public static final int loadreport = 2131558612;
    public static final int losses = 2131558613;
    public static final int main_menu = 2131558614;
    public static final int mandatoryplayername = 2131558615;
    public static final int match = 2131558616;
    public static final int matchaddress = 2131558617;
    public static final int matchautomode = 2131558618;
    public static final int matchclosedat = 2131558619;
    public static final int matchdate = 2131558620;
    public static final int matches = 2131558621;
    public static final int matchfinished = 2131558622;
    public static final int matchinactivecantproceed = 2131558623;
    public static final int matchlasted = 2131558624;
    public static final int matchnotsaved = 2131558625;
    public static final int matchpaused = 2131558626;
    public static final int matchplaytime = 2131558627;
    public static final int matchpublishing = 2131558628;
    public static final int matchreport = 2131558629;
    public static final int matchsaved = 2131558630;
    public static final int matchscreen = 2131558631;
    public static final int matchsettings = 2131558632;
    public static final int matchsponsoredby = 2131558633;
    public static final int matchstartedat = 2131558634;
    public static final int matchstatistics = 2131558635;
    public static final int matchstatsdetails = 2131558636;
    public static final int matchtime = 2131558637;
    public static final int matchtimelab = 2131558638;
    public static final int matchtimetogo = 2131558639;
    /**
     * The number in this name is part of the name only. The field's value is the resource id
     * 2131558640, not a length.
     */
    public static final int max100chars = 2131558640;
    public static final int max12chars = 2131558641;
    public static final int max20chars = 2131558642;
    public static final int max25chars = 2131558643;
    public static final int message = 2131558644;
    public static final int model = 2131558645;
    public static final int namelabel = 2131558646;
    public static final int namerequired = 2131558647;
    public static final int native_body = 2131558648;
    public static final int native_headline = 2131558649;
    public static final int native_media_view = 2131558650;
    public static final int new_match = 2131558651;
    public static final int newdesign = 2131558652;
    public static final int no = 2131558653;
    public static final int nobluecards = 2131558654;
    public static final int noconnection = 2131558655;
    public static final int noentries = 2131558656;
    public static final int noplayersdefined = 2131558657;
    public static final int noredcards = 2131558658;
    public static final int noreports = 2131558659;
    public static final int notes = 2131558660;
    public static final int nothanks = 2131558661;
    public static final int nothinghappened = 2131558662;
    public static final int notifications_permission_confirm = 2131558663;
    public static final int notifications_permission_decline = 2131558664;
    public static final int notifications_permission_title = 2131558665;
    public static final int noyellowcards = 2131558666;
    public static final int number = 2131558667;
    public static final int off = 2131558668;
    public static final int offersnotready = 2131558669;
    public static final int offline_dialog_image_description = 2131558670;
    public static final int offline_dialog_text = 2131558671;
    public static final int offline_notification_title = 2131558672;
    public static final int offline_notification_title_with_advertiser = 2131558673;
    public static final int offline_opt_in_confirm = 2131558674;
    public static final int offline_opt_in_decline = 2131558675;
    public static final int offline_opt_in_message = 2131558676;
    public static final int offline_opt_in_title = 2131558677;
    public static final int offlineerror = 2131558678;
    public static final int offside = 2131558679;
    public static final int offsides = 2131558680;
    public static final int ok = 2131558681;
    public static final int on = 2131558682;
    public static final int optionalinfo = 2131558683;
    public static final int optionalplayername = 2131558684;
    public static final int orinalternative = 2131558685;
    public static final int pausematch = 2131558686;
    public static final int penaltykick = 2131558687;
    public static final int penaltykicks = 2131558688;
    public static final int permission_not_granted = 2131558689;
    public static final int photo = 2131558690;
    public static final int player = 2131558691;
    public static final int playerin = 2131558692;
    public static final int playerout = 2131558693;
    public static final int players = 2131558694;
    public static final int playersettings = 2131558695;
    public static final int playtimelab = 2131558696;
    public static final int pleasefilldata = 2131558697;
    public static final int pleaserestart = 2131558698;
    public static final int pleaseunpublish = 2131558699;
    public static final int pleasewait = 2131558700;
    public static final int position = 2131558701;
    public static final int positionandnumber = 2131558702;
    public static final int premiumfeature = 2131558703;
    public static final int premiumitems = 2131558704;
    public static final int premiumwarning = 2131558705;
    public static final int preparingdb = 2131558706;
    public static final int pressplaytoresume = 2131558707;
    public static final int publishfirst = 2131558708;
    public static final int publishlinkonfb = 2131558709;
    public static final int publishnow = 2131558710;
    public static final int publishtext = 2131558711;
    public static final int publisreporttitle = 2131558712;
    public static final int ratingrequest = 2131558713;
    public static final int redcard = 2131558714;
    public static final int redcards = 2131558715;
    public static final int referee = 2131558716;
    public static final int referees = 2131558717;
    public static final int refereesettings = 2131558718;
    public static final int refresh = 2131558719;
    public static final int removepic = 2131558720;
    public static final int report_post = 2131558721;
    public static final int reportdelok = 2131558722;
    public static final int reportemailbody = 2131558723;
    public static final int reportemailsubject = 2131558724;
    public static final int reportnotfound = 2131558725;
    public static final int reportofflinestatuslab = 2131558726;
    public static final int reportonlinestatuslab = 2131558727;
    public static final int reportuploadok = 2131558728;
    public static final int reporturloffline = 2131558729;
    public static final int requiredinfo = 2131558730;
    public static final int resetstatistics = 2131558731;
    public static final int results = 2131558732;
    public static final int resultsandstandings = 2131558733;
    public static final int resumematch = 2131558734;
    /**
     * These names are used as they stand. Their ids are consecutive only because of sort order,
     * not because they are declared as a group.
     */
    public static final int s1 = 2131558735;
    public static final int s2 = 2131558736;
    public static final int s3 = 2131558737;
    public static final int s4 = 2131558738;
    public static final int s5 = 2131558739;
    public static final int s6 = 2131558740;
    public static final int s7 = 2131558741;
    public static final int savechanges = 2131558742;
    public static final int savematch = 2131558743;
    public static final int search_menu_title = 2131558744;
    public static final int secondhalf = 2131558745;
    public static final int secondhalfot = 2131558746;
    public static final int selectpicture = 2131558747;
    public static final int settings = 2131558748;
    public static final int settinssaved = 2131558749;
    public static final int shareonfacebook = 2131558750;
    public static final int shareviaemail = 2131558751;
    public static final int short_desc = 2131558752;
    public static final int soccernews = 2131558753;
    public static final int spinkeyappcode = 2131558754;
    public static final int ralrodex_banner = 2131558755;
    public static final int ralrodex_interstitial = 2131558756;
    public static final int startfinalfreekicks = 2131558757;
    public static final int startfisrthalf = 2131558758;
    public static final int startfisrthalfot = 2131558759;
    public static final int startmatch = 2131558760;
    public static final int startsecondhalf = 2131558761;
    public static final int startsecondhalffot = 2131558762;
    public static final int statistics = 2131558763;
    public static final int status = 2131558764;
    public static final int status_bar_notification_info_overflow = 2131558765;
    public static final int status_update = 2131558766;
    public static final int stopfisrthalf = 2131558767;
    public static final int stopfisrthalfot = 2131558768;
    public static final int stopmusic = 2131558769;
    public static final int stopsecondhalf = 2131558770;
    public static final int stopsecondhalffot = 2131558771;
    public static final int substitution = 2131558772;
    public static final int substitutions = 2131558773;
    public static final int success = 2131558774;
    public static final int successfully_posted_post = 2131558775;
    public static final int suiteditor = 2131558776;
    public static final int suits = 2131558777;
    public static final int supportus = 2131558778;
    public static final int takeasnapshot = 2131558779;
    public static final int team = 2131558780;
    public static final int team1defaultname = 2131558781;
    public static final int team2defaultname = 2131558782;
    public static final int teamandposition = 2131558783;
    public static final int teamdetails = 2131558784;
    public static final int teamedit = 2131558785;
    public static final int teamfoundationyeartitle = 2131558786;
    public static final int teamname = 2131558787;
    public static final int teams = 2131558788;
    public static final int teamsettings = 2131558789;
    public static final int teamsuit = 2131558790;
    public static final int thankyou = 2131558791;
    public static final int title = 2131558792;
    public static final int tossacoin = 2131558793;
    public static final int tossagain = 2131558794;
    public static final int unabletotakepicture = 2131558795;
    public static final int undefined = 2131558796;
    public static final int undefinedtime = 2131558797;
    public static final int undertitle = 2131558798;
    /**
     * Each of these four is a separate resource id. Changing the string they point to needs no
     * change here.
     */
    public static final int unity_app_id = 2131558799;
    public static final int unity_banner_id = 2131558800;
    public static final int unity_interstitial_id = 2131558801;
    public static final int unity_video_id = 2131558802;
    public static final int unknown = 2131558803;
    public static final int unlicensed = 2131558804;
    public static final int unpublishnow = 2131558805;
    public static final int urlcopied = 2131558806;
    public static final int usebluecard = 2131558807;
    public static final int version = 2131558808;
    public static final int vibratewhenfinish = 2131558809;
    public static final int viewinbrowser = 2131558810;
    public static final int viewpage = 2131558811;
    public static final int viewpic = 2131558812;
    public static final int visitors_team_settings = 2131558813;
    public static final int visitwebsite = 2131558814;
    /**
     * The address text itself is not in this class. Only the id used to look it up is.
     */
    public static final int wallurl = 2131558815;
    public static final int watchanad = 2131558816;
    public static final int watchanadplease = 2131558817;
    public static final int watchavideo = 2131558818;
    public static final int watchavideoplease = 2131558819;
    public static final int watchlivesports = 2131558820;
    public static final int watermark_label_prefix = 2131558821;
    public static final int weatherconditions = 2131558822;
    public static final int website = 2131558823;
    public static final int whistle = 2131558824;
    public static final int wins = 2131558825;
    public static final int worldleagues = 2131558826;
    public static final int www = 2131558827;
    public static final int yellowcard = 2131558828;
    public static final int yellowcards = 2131558829;
    public static final int yourpin = 2131558830;
    /**
     * Last entry: 2131558831 - 2131558400 = 431, so the table holds 432 strings with no gaps.
     */
    public static final int zero = 2131558831;

    /**
     * Private constructor, so the table cannot be instantiated; only its static constants are
     * used.
     */
    private R$string() {
    }
}
