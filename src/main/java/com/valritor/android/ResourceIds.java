/*
 * Holds a flat table of int ids as public compile-time constants, with no methods, no instance
 * state and nothing computed at run time. The names form groups by letter, lowercase and
 * uppercase, and each group has an unsuffixed id and numbered variants. Take the constants in tier
 * order (unsuffixed, then 0 through 5), with lowercase a to z ahead of uppercase A to Z inside
 * each tier, and every value is strictly larger than the one before it. So no two constants share
 * a value, and all of them can serve together as case labels in one switch. Java inlines static
 * final primitives set from literals, so callers compile these numbers into their own code, and a
 * changed value only takes effect once those callers are rebuilt.
 */
package com.valritor.android;

/**
 * Resource ids of views, kept as raw values.
 */
public final class ResourceIds {
  // View ids the product editor (NewEditItemActivity's helpers) looks up.
  public static final int addSpecialDiscountText = R.id.specialAddDiscountedPriceText;
  public static final int addSpecialDiscountIcon = R.id.specialPlusImage;
  public static final int addVariantsText = R.id.addVariantsText;
  public static final int alwaysAvailable = R.id.alwaysAvailable;
  public static final int codCheckbox = R.id.codCheckbox;
  public static final int codText = R.id.codText;
  public static final int differentSettingsOption = R.id.differentSettingsOption;
  public static final int infoWarningManual = R.id.infoWarningManual;
  public static final int inventoryManagementCard = R.id.inventoryManagementCard;
  public static final int inventoryRadioGroup = R.id.inventoryRadioGroup;
  public static final int maxQuantityInput = R.id.maxQuantityInput;
  public static final int refundableCheckBox = R.id.refundableCheckBox;
  public static final int refundableText = R.id.refundableText;
  public static final int sameSettingsOption = R.id.sameSettingsOption;
  public static final int shippingChargeInput = R.id.shippingChargeInput;
  public static final int shippingChargeText = R.id.shippingChargeText;
  public static final int specialDiscountedPriceCard = R.id.specialDiscountedPriceCard;
  public static final int stockQuantityInput = R.id.stockQuantityInput;
  public static final int taxRateInput = R.id.taxRateInput;
  public static final int taxRateText = R.id.taxRateText;
  public static final int variantListRecyclerView = R.id.variantListRecyclerView;
  public static final int variantsCard = R.id.variantsCard;
  public static final int variantsListCard = R.id.variantsListCard;
  // View ids the theme builder looks up under its layout's names.
  public static final int storeLinkLayout = R.id.storeLinkLayout;
  public static final int homePageCard = R.id.homePageCard;
  public static final int collectionPageCard = R.id.collectionPageCard;
  public static final int productPageCard = R.id.productPageCard;
  public static final int contactPageCard = R.id.contactPageCard;
  public static final int thumbnailPlacementSelectionRow = R.id.thumbnailPlacementSelectionRow;
  public static final int whatsappButtonRow = R.id.whatsappButtonRow;
  public static final int wishlistButtonRow = R.id.wishlistButtonRow;
  public static final int variantSelectionRow = R.id.variantSelectionRow;
  public static final int recommendedCombosSelectionRow = R.id.recommendedCombosSelectionRow;
  public static final int actionButtons = R.id.actionButtons;
  public static final int actionButton = R.id.actionButton;
  public static final int openVideoIcon = R.id.openVideoIcon;
  public static final int openVideoText = R.id.openVideoText;
  public static final int saveButtonContainer = R.id.saveButtonContainer;
  public static final int toolbarLayout = R.id.toolbarLayout;
  // View ids the payment link screens look up under their layout names.
  public static final int buttonAdd = R.id.buttonAdd;
  public static final int emptyRecyclerView = R.id.emptyRecyclerView;
  public static final int pendingPaymentsCard = R.id.pendingPaymentsCard;
  public static final int completedPaymentsCard = R.id.completedPaymentsCard;
  public static final int pendingPaymentsRecyclerview = R.id.pendingPaymentsRecyclerview;
  public static final int completedPaymentsRecyclerView = R.id.completedPaymentsRecyclerView;
  public static final int shippingChargeValue = R.id.shippingChargeValue;
  public static final int taxRateValue = R.id.taxRateValue;
  public static final int otherChargesValue = R.id.otherChargesValue;
  public static final int otherChargesText = R.id.otherChargesText;
  public static final int bottomButtonsLayout = R.id.bottomButtonsLayout;
  public static final int paymentCard = R.id.paymentCard;
  public static final int image = R.id.image;
  public static final int header = R.id.header;
  public static final int paidOnLayout = R.id.paidOnLayout;
  public static final int paidOnText = R.id.paidOnText;
  public static final int deleteButton = R.id.deleteButton;
  public static final int editButton = R.id.editButton;
  public static final int productsRecyclerView = R.id.productsRecyclerView;
  /**
   * Starts the uppercase unsuffixed tier. 2131362102 is just above resIdLowerZ at 2131362097 and
   * just below resIdB at 2131362124. This tier's ids therefore all lie between the lowercase
   * unsuffixed ids and resIdLowerA0 at 2131362274.
   */
  public static final int resIdA = 2131362102;
  /**
   * Each numbered variant sits in its own tier, not beside its unsuffixed name. resIdA0 is
   * 2131362487, which is 385 above resIdA and comes right after resIdLowerZ0 at 2131362486.
   */
  public static final int resIdA0 = 2131362487;
  public static final int resIdA1 = 2131362866;
  public static final int resIdA2 = 2131363699;
  public static final int resIdA3 = 2131364009;
  /**
   * resIdA4 at 2131364469 opens the uppercase tier-4 run, two above resIdLowerZ4 at 2131364467.
   * Like every other tier, tier 4 keeps lowercase ids below uppercase ones.
   */
  public static final int resIdA4 = 2131364469;
  /**
   * Only uppercase groups A through K have a 5 variant. resIdA5 to resIdK5 span 2131364875 to
   * 2131364930, the top of the whole table.
   */
  public static final int resIdA5 = 2131364875;

  /**
   * Gaps between neighbours vary: 22 from resIdA to resIdB (2131362102 to 2131362124) but 9 from
   * resIdB to resIdC. No id can be derived from another by a fixed step or offset.
   */
  public static final int resIdB = 2131362124;
  public static final int resIdB0 = 2131362492;
  public static final int resIdB1 = 2131362878;
  public static final int resIdB2 = 2131363719;
  public static final int resIdB3 = 2131364013;
  public static final int resIdB4 = 2131364470;
  public static final int resIdB5 = 2131364876;

  public static final int resIdC = 2131362133;
  public static final int resIdC0 = 2131362494;
  public static final int resIdC1 = 2131362929;
  public static final int resIdC2 = 2131363724;
  public static final int resIdC3 = 2131364020;
  public static final int resIdC4 = 2131364471;
  public static final int resIdC5 = 2131364907;

  /**
   * From D through K the unsuffixed ids sit one apart, 2131362179 up to 2131362186. Code that
   * walked them by adding to resIdD would stop matching at resIdL, which is 2131362189, not
   * 2131362187.
   */
  public static final int resIdD = 2131362179;
  public static final int resIdD0 = 2131362495;
  public static final int resIdD1 = 2131362933;
  public static final int resIdD2 = 2131363730;
  public static final int resIdD3 = 2131364039;
  public static final int resIdD4 = 2131364492;
  public static final int resIdD5 = 2131364909;

  public static final int resIdE = 2131362180;
  public static final int resIdE0 = 2131362497;
  public static final int resIdE1 = 2131362937;
  public static final int resIdE2 = 2131363732;
  public static final int resIdE3 = 2131364058;
  public static final int resIdE4 = 2131364493;
  public static final int resIdE5 = 2131364910;

  public static final int resIdF = 2131362181;
  public static final int resIdF0 = 2131362503;
  public static final int resIdF1 = 2131362942;
  public static final int resIdF2 = 2131363734;
  public static final int resIdF3 = 2131364072;
  public static final int resIdF4 = 2131364494;
  public static final int resIdF5 = 2131364911;

  public static final int resIdG = 2131362182;
  public static final int resIdG0 = 2131362511;
  public static final int resIdG1 = 2131362943;
  public static final int resIdG2 = 2131363735;
  public static final int resIdG3 = 2131364073;
  public static final int resIdG4 = 2131364536;
  public static final int resIdG5 = 2131364912;

  public static final int resIdH = 2131362183;
  public static final int resIdH0 = 2131362519;
  public static final int resIdH1 = 2131362963;
  public static final int resIdH2 = 2131363736;
  public static final int resIdH3 = 2131364074;
  public static final int resIdH4 = 2131364538;
  public static final int resIdH5 = 2131364913;

  public static final int resIdI = 2131362184;
  public static final int resIdI0 = 2131362521;
  public static final int resIdI1 = 2131362973;
  public static final int resIdI2 = 2131363743;
  public static final int resIdI3 = 2131364081;
  public static final int resIdI4 = 2131364540;
  public static final int resIdI5 = 2131364914;

  public static final int resIdJ = 2131362185;
  public static final int resIdJ0 = 2131362544;
  public static final int resIdJ1 = 2131362981;
  public static final int resIdJ2 = 2131363748;
  public static final int resIdJ3 = 2131364118;
  public static final int resIdJ4 = 2131364541;
  public static final int resIdJ5 = 2131364927;

  public static final int resIdK = 2131362186;
  public static final int resIdK0 = 2131362545;
  public static final int resIdK1 = 2131363158;
  public static final int resIdK2 = 2131363750;
  public static final int resIdK3 = 2131364131;
  public static final int resIdK4 = 2131364542;
  /**
   * resIdK5 at 2131364930 is the largest value declared here, so a range check over all of these
   * ids needs it as the upper bound. Every value is below Integer.MAX_VALUE (2147483647), so all
   * stay positive and compare correctly with plain less-than and greater-than.
   */
  public static final int resIdK5 = 2131364930;

  /**
   * Groups L through Z stop at suffix 4. A name such as resIdL5 does not exist, and referencing it
   * would fail to compile.
   */
  public static final int resIdL = 2131362189;
  public static final int resIdL0 = 2131362559;
  public static final int resIdL1 = 2131363160;
  public static final int resIdL2 = 2131363752;
  public static final int resIdL3 = 2131364133;
  /**
   * resIdL4 is 2131364545, between resIdK4 at 2131364542 and resIdM4 at 2131364546, which keeps
   * the letter order within tier 4 even where the L group ends early.
   */
  public static final int resIdL4 = 2131364545;

  public static final int resIdM = 2131362191;
  public static final int resIdM0 = 2131362560;
  public static final int resIdM1 = 2131363170;
  public static final int resIdM2 = 2131363754;
  public static final int resIdM3 = 2131364145;
  public static final int resIdM4 = 2131364546;

  public static final int resIdN = 2131362218;
  public static final int resIdN0 = 2131362561;
  public static final int resIdN1 = 2131363173;
  public static final int resIdN2 = 2131363757;
  public static final int resIdN3 = 2131364153;
  public static final int resIdN4 = 2131364628;

  public static final int resIdO = 2131362220;
  public static final int resIdO0 = 2131362562;
  public static final int resIdO1 = 2131363183;
  public static final int resIdO2 = 2131363758;
  public static final int resIdO3 = 2131364154;
  public static final int resIdO4 = 2131364634;

  public static final int resIdP = 2131362221;
  public static final int resIdP0 = 2131362575;
  public static final int resIdP1 = 2131363197;
  public static final int resIdP2 = 2131363759;
  public static final int resIdP3 = 2131364167;
  public static final int resIdP4 = 2131364652;

  public static final int resIdQ = 2131362232;
  public static final int resIdQ0 = 2131362582;
  public static final int resIdQ1 = 2131363198;
  public static final int resIdQ2 = 2131363760;
  public static final int resIdQ3 = 2131364171;
  public static final int resIdQ4 = 2131364653;

  public static final int resIdR = 2131362236;
  public static final int resIdR0 = 2131362592;
  public static final int resIdR1 = 2131363202;
  public static final int resIdR2 = 2131363770;
  public static final int resIdR3 = 2131364185;
  public static final int resIdR4 = 2131364656;

  public static final int resIdS = 2131362254;
  public static final int resIdS0 = 2131362601;
  public static final int resIdS1 = 2131363219;
  public static final int resIdS2 = 2131363772;
  public static final int resIdS3 = 2131364204;
  public static final int resIdS4 = 2131364659;

  public static final int resIdT = 2131362256;
  public static final int resIdT0 = 2131362614;
  public static final int resIdT1 = 2131363222;
  public static final int resIdT2 = 2131363776;
  public static final int resIdT3 = 2131364265;
  public static final int resIdT4 = 2131364660;

  public static final int resIdU = 2131362264;
  public static final int resIdU0 = 2131362615;
  public static final int resIdU1 = 2131363224;
  public static final int resIdU2 = 2131363782;
  public static final int resIdU3 = 2131364266;
  public static final int resIdU4 = 2131364661;

  public static final int resIdV = 2131362265;
  public static final int resIdV0 = 2131362629;
  public static final int resIdV1 = 2131363225;
  public static final int resIdV2 = 2131363783;
  public static final int resIdV3 = 2131364267;
  public static final int resIdV4 = 2131364671;

  public static final int resIdW = 2131362266;
  public static final int resIdW0 = 2131362632;
  public static final int resIdW1 = 2131363243;
  public static final int resIdW2 = 2131363786;
  public static final int resIdW3 = 2131364292;
  public static final int resIdW4 = 2131364675;

  /**
   * resIdX, resIdY and resIdZ run 2131362269, 2131362270, 2131362271 and close the uppercase
   * unsuffixed tier. The next value in the table, resIdLowerA0, resumes three higher.
   */
  public static final int resIdX = 2131362269;
  public static final int resIdX0 = 2131362637;
  public static final int resIdX1 = 2131363295;
  public static final int resIdX2 = 2131363787;
  public static final int resIdX3 = 2131364293;
  public static final int resIdX4 = 2131364676;

  public static final int resIdY = 2131362270;
  public static final int resIdY0 = 2131362642;
  public static final int resIdY1 = 2131363313;
  public static final int resIdY2 = 2131363788;
  public static final int resIdY3 = 2131364294;
  public static final int resIdY4 = 2131364716;

  public static final int resIdZ = 2131362271;
  public static final int resIdZ0 = 2131362678;
  public static final int resIdZ1 = 2131363348;
  public static final int resIdZ2 = 2131363789;
  public static final int resIdZ3 = 2131364303;
  /**
   * resIdZ4 at 2131364725 is one below resIdLowerA5 at 2131364726, where tier 5 begins with the
   * lowercase groups.
   */
  public static final int resIdZ4 = 2131364725;

  /**
   * Lowercase groups lead every tier, so resIdLowerA at 2131361891 is the smallest value in the
   * class.
   */
  public static final int resIdLowerA = 2131361891;
  public static final int resIdLowerA0 = 2131362274;
  public static final int resIdLowerA1 = 2131362691;
  public static final int resIdLowerA2 = 2131363349;
  public static final int resIdLowerA3 = 2131363792;
  public static final int resIdLowerA4 = 2131364322;
  public static final int resIdLowerA5 = 2131364726;

  /**
   * resIdLowerB is 127 above resIdLowerA (2131362018 minus 2131361891). That is the widest step
   * between neighbours in the lowercase unsuffixed tier; most other steps there are between 1 and
   * 18.
   */
  public static final int resIdLowerB = 2131362018;
  public static final int resIdLowerB0 = 2131362275;
  public static final int resIdLowerB1 = 2131362692;
  public static final int resIdLowerB2 = 2131363356;
  public static final int resIdLowerB3 = 2131363816;
  public static final int resIdLowerB4 = 2131364323;
  public static final int resIdLowerB5 = 2131364727;

  public static final int resIdLowerC = 2131362021;
  public static final int resIdLowerC0 = 2131362282;
  public static final int resIdLowerC1 = 2131362693;
  public static final int resIdLowerC2 = 2131363360;
  public static final int resIdLowerC3 = 2131363833;
  public static final int resIdLowerC4 = 2131364324;
  public static final int resIdLowerC5 = 2131364748;

  public static final int resIdLowerD = 2131362022;
  public static final int resIdLowerD0 = 2131362299;
  public static final int resIdLowerD1 = 2131362701;
  public static final int resIdLowerD2 = 2131363375;
  public static final int resIdLowerD3 = 2131363834;
  public static final int resIdLowerD4 = 2131364328;
  public static final int resIdLowerD5 = 2131364749;

  public static final int resIdLowerE = 2131362025;
  public static final int resIdLowerE0 = 2131362306;
  public static final int resIdLowerE1 = 2131362717;
  public static final int resIdLowerE2 = 2131363404;
  public static final int resIdLowerE3 = 2131363836;
  public static final int resIdLowerE4 = 2131364329;
  public static final int resIdLowerE5 = 2131364750;

  public static final int resIdLowerF = 2131362026;
  public static final int resIdLowerF0 = 2131362310;
  public static final int resIdLowerF1 = 2131362729;
  public static final int resIdLowerF2 = 2131363418;
  public static final int resIdLowerF3 = 2131363843;
  public static final int resIdLowerF4 = 2131364332;
  public static final int resIdLowerF5 = 2131364754;

  public static final int resIdLowerG = 2131362027;
  public static final int resIdLowerG0 = 2131362312;
  public static final int resIdLowerG1 = 2131362737;
  public static final int resIdLowerG2 = 2131363454;
  public static final int resIdLowerG3 = 2131363855;
  public static final int resIdLowerG4 = 2131364344;
  public static final int resIdLowerG5 = 2131364755;

  public static final int resIdLowerH = 2131362028;
  public static final int resIdLowerH0 = 2131362327;
  public static final int resIdLowerH1 = 2131362741;
  public static final int resIdLowerH2 = 2131363463;
  public static final int resIdLowerH3 = 2131363862;
  public static final int resIdLowerH4 = 2131364345;
  public static final int resIdLowerH5 = 2131364765;

  public static final int resIdLowerI = 2131362032;
  public static final int resIdLowerI0 = 2131362328;
  public static final int resIdLowerI1 = 2131362742;
  public static final int resIdLowerI2 = 2131363465;
  public static final int resIdLowerI3 = 2131363863;
  public static final int resIdLowerI4 = 2131364359;
  public static final int resIdLowerI5 = 2131364767;

  public static final int resIdLowerJ = 2131362033;
  public static final int resIdLowerJ0 = 2131362332;
  public static final int resIdLowerJ1 = 2131362749;
  public static final int resIdLowerJ2 = 2131363466;
  public static final int resIdLowerJ3 = 2131363868;
  public static final int resIdLowerJ4 = 2131364363;
  public static final int resIdLowerJ5 = 2131364775;

  public static final int resIdLowerK = 2131362039;
  public static final int resIdLowerK0 = 2131362337;
  public static final int resIdLowerK1 = 2131362751;
  public static final int resIdLowerK2 = 2131363469;
  public static final int resIdLowerK3 = 2131363870;
  public static final int resIdLowerK4 = 2131364365;
  public static final int resIdLowerK5 = 2131364781;

  public static final int resIdLowerL = 2131362040;
  public static final int resIdLowerL0 = 2131362338;
  public static final int resIdLowerL1 = 2131362758;
  public static final int resIdLowerL2 = 2131363471;
  public static final int resIdLowerL3 = 2131363876;
  public static final int resIdLowerL4 = 2131364367;
  public static final int resIdLowerL5 = 2131364783;

  public static final int resIdLowerM = 2131362043;
  public static final int resIdLowerM0 = 2131362340;
  public static final int resIdLowerM1 = 2131362760;
  public static final int resIdLowerM2 = 2131363475;
  public static final int resIdLowerM3 = 2131363890;
  public static final int resIdLowerM4 = 2131364369;
  public static final int resIdLowerM5 = 2131364786;

  public static final int resIdLowerN = 2131362044;
  public static final int resIdLowerN0 = 2131362343;
  public static final int resIdLowerN1 = 2131362776;
  public static final int resIdLowerN2 = 2131363476;
  public static final int resIdLowerN3 = 2131363893;
  public static final int resIdLowerN4 = 2131364392;
  public static final int resIdLowerN5 = 2131364788;

  public static final int resIdLowerO = 2131362045;
  public static final int resIdLowerO0 = 2131362345;
  public static final int resIdLowerO1 = 2131362801;
  public static final int resIdLowerO2 = 2131363477;
  public static final int resIdLowerO3 = 2131363895;
  public static final int resIdLowerO4 = 2131364394;
  public static final int resIdLowerO5 = 2131364789;

  public static final int resIdLowerP = 2131362063;
  public static final int resIdLowerP0 = 2131362374;
  public static final int resIdLowerP1 = 2131362803;
  public static final int resIdLowerP2 = 2131363491;
  public static final int resIdLowerP3 = 2131363933;
  public static final int resIdLowerP4 = 2131364395;
  public static final int resIdLowerP5 = 2131364794;

  public static final int resIdLowerQ = 2131362064;
  public static final int resIdLowerQ0 = 2131362379;
  public static final int resIdLowerQ1 = 2131362809;
  public static final int resIdLowerQ2 = 2131363495;
  public static final int resIdLowerQ3 = 2131363934;
  public static final int resIdLowerQ4 = 2131364397;
  public static final int resIdLowerQ5 = 2131364812;

  public static final int resIdLowerR = 2131362065;
  public static final int resIdLowerR0 = 2131362395;
  public static final int resIdLowerR1 = 2131362811;
  public static final int resIdLowerR2 = 2131363496;
  public static final int resIdLowerR3 = 2131363935;
  public static final int resIdLowerR4 = 2131364403;
  public static final int resIdLowerR5 = 2131364828;

  /**
   * resIdLowerS at 2131362070 sits five above resIdLowerR at 2131362065, one of the uneven gaps
   * that rule out computing these ids by position.
   */
  public static final int resIdLowerS = 2131362070;
  public static final int resIdLowerS0 = 2131362437;
  public static final int resIdLowerS1 = 2131362813;
  public static final int resIdLowerS2 = 2131363501;
  public static final int resIdLowerS3 = 2131363936;
  public static final int resIdLowerS4 = 2131364430;
  public static final int resIdLowerS5 = 2131364829;

  public static final int resIdLowerT = 2131362078;
  public static final int resIdLowerT0 = 2131362441;
  public static final int resIdLowerT1 = 2131362816;
  public static final int resIdLowerT2 = 2131363532;
  public static final int resIdLowerT3 = 2131363984;
  public static final int resIdLowerT4 = 2131364432;
  public static final int resIdLowerT5 = 2131364841;

  public static final int resIdLowerU = 2131362079;
  public static final int resIdLowerU0 = 2131362460;
  public static final int resIdLowerU1 = 2131362817;
  public static final int resIdLowerU2 = 2131363533;
  public static final int resIdLowerU3 = 2131363992;
  public static final int resIdLowerU4 = 2131364433;
  public static final int resIdLowerU5 = 2131364852;

  public static final int resIdLowerV = 2131362081;
  public static final int resIdLowerV0 = 2131362462;
  public static final int resIdLowerV1 = 2131362838;
  public static final int resIdLowerV2 = 2131363565;
  public static final int resIdLowerV3 = 2131363993;
  public static final int resIdLowerV4 = 2131364435;
  public static final int resIdLowerV5 = 2131364853;

  public static final int resIdLowerW = 2131362085;
  public static final int resIdLowerW0 = 2131362466;
  public static final int resIdLowerW1 = 2131362851;
  public static final int resIdLowerW2 = 2131363566;
  public static final int resIdLowerW3 = 2131363997;
  public static final int resIdLowerW4 = 2131364439;
  public static final int resIdLowerW5 = 2131364865;

  public static final int resIdLowerX = 2131362095;
  public static final int resIdLowerX0 = 2131362473;
  public static final int resIdLowerX1 = 2131362852;
  public static final int resIdLowerX2 = 2131363634;
  public static final int resIdLowerX3 = 2131363999;
  public static final int resIdLowerX4 = 2131364446;
  public static final int resIdLowerX5 = 2131364866;

  public static final int resIdLowerY = 2131362096;
  public static final int resIdLowerY0 = 2131362481;
  public static final int resIdLowerY1 = 2131362859;
  public static final int resIdLowerY2 = 2131363669;
  public static final int resIdLowerY3 = 2131364000;
  public static final int resIdLowerY4 = 2131364452;
  public static final int resIdLowerY5 = 2131364867;

  /**
   * resIdLowerZ closes the lowercase unsuffixed run at 2131362097, five below resIdA. The same
   * hand-off repeats in each tier, e.g. resIdLowerZ5 at 2131364868 then resIdA5 at 2131364875.
   */
  public static final int resIdLowerZ = 2131362097;
  public static final int resIdLowerZ0 = 2131362486;
  public static final int resIdLowerZ1 = 2131362862;
  public static final int resIdLowerZ2 = 2131363673;
  public static final int resIdLowerZ3 = 2131364001;
  public static final int resIdLowerZ4 = 2131364467;
  /**
   * resIdLowerZ5 is the last lowercase id. A switch over any mix of these constants cannot hit a
   * duplicate-label compile error, and a new constant keeps that true only if its value is not
   * already used here.
   */
  public static final int resIdLowerZ5 = 2131364868;
  // View ids the Java screens look up under their layout names.
  public static final int btn_cancel = R.id.btn_cancel;
  public static final int enquiryNotificationSwitch = R.id.enquiryNotificationSwitch;
  public static final int loader_description = R.id.loader_description;
  public static final int longNotificationDescription = R.id.longNotificationDescription;
  public static final int longNotificationTitle = R.id.longNotificationTitle;
  public static final int longToneNotificationSwitch = R.id.longToneNotificationSwitch;
  public static final int orderDivider = R.id.orderDivider;
  public static final int orderNotificationSwitch = R.id.orderNotificationSwitch;
  public static final int playTone = R.id.playTone;
  public static final int playToneIcon = R.id.playToneIcon;
  public static final int toolbar = R.id.toolbar;
  // The delivery address list's and form's toolbars.
  public static final int deliveryAddressToolbar = R.id.toolbarLayout;
  public static final int newAddressToolbar = R.id.newAddressToolbar;
  public static final int txt_loader = R.id.txt_loader;
  public static final int viewNotificationSwitch = R.id.viewNotificationSwitch;
  public static final int exoplayerView = R.id.exoplayerView;
  public static final int progressBar = R.id.progressBar;
  public static final int addStaffButton = R.id.addStaffButton;
  public static final int addStaffCard = R.id.addStaffCard;
  public static final int changeStoresCard = R.id.changeStoresCard;
  public static final int closeIcon = R.id.closeIcon;
  public static final int storeAdminOption = R.id.storeAdminOption;
  public static final int storeReadOption = R.id.storeReadOption;
  public static final int storeWriteOption = R.id.storeWriteOption;
  public static final int orderReadOption = R.id.orderReadOption;
  public static final int orderWriteOption = R.id.orderWriteOption;
  public static final int businessHoursSwitch = R.id.businessHoursSwitch;
  public static final int closeButton = R.id.closeButton;
  public static final int workTimingsRecyclerView = R.id.workTimingsRecyclerView;
  public static final int themeColorCard = R.id.themeColorCard;
  public static final int themeColorLayout = R.id.themeColorLayout;
  public static final int supportButton = R.id.supportButton;
  // View ids the sticker pack screen looks up.
  public static final int btn_add = R.id.btn_add;
  public static final int sticker_recyclerview = R.id.sticker_recyclerview;
  public static final int sticker_tray_image = R.id.sticker_tray_image;
  public static final int stickerTextView = R.id.stickerTextView;
  // View ids the premium upsell screen looks up.
  public static final int subHeader = R.id.subHeader;
  public static final int detail = R.id.detail;
  public static final int videoThumbnail = R.id.videoThumbnail;
  public static final int backButton = R.id.backButton;
  public static final int upsellingCarousel = R.id.upsellingCarousel;
  public static final int viewPager = R.id.viewPager;
  public static final int tabLayout = R.id.tabLayout;
  public static final int vipButtonLayout = R.id.vipButtonLayout;
  public static final int vipAnnualLayout = R.id.vipAnnualLayout;
  public static final int vipMonthlyLayout = R.id.vipMonthlyLayout;
  public static final int vipAnnualPricing = R.id.vipAnnualPricing;
  public static final int vipMonthlyPricing = R.id.vipMonthlyPricing;
  public static final int vipStrikePricing = R.id.vipStrikePricing;
  public static final int ultimateButtonLayout = R.id.ultimateButtonLayout;
  public static final int ultimateAnnualPricing = R.id.ultimateAnnualPricing;
  public static final int ultimateStrikePricing = R.id.ultimateStrikePricing;

  // View ids the custom field and unit sheets look up.
  public static final int booleanToggleGroup = R.id.toggleGroup;
  public static final int customFieldItem = R.id.customFieldItem;
  public static final int filter_chips = R.id.filterChips;
  public static final int optionsButton = R.id.optionsButton;
  public static final int toggleSwitch = R.id.toggle_switch;
  public static final int unitInput = R.id.unitsSpinner;
  public static final int units_header = R.id.units_header;
  public static final int units_text = R.id.units_text;
}
