package com.welrelor.core;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.welrelor.android";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;

  // true = logs enabled, false = logs off
  public static final boolean LOGGING = false;

  public static final boolean TRACE_CRITICAL_METHODS = false;
  public static final int VERSION_CODE = 165;
  public static final String VERSION_NAME = "1.4.95";

  // The following values are assembled from encoded bytes at class initialization.
  public static final String AD_UNIT_BANNER_DEBUG = new Object() {
    int t;

    @Override
    public String toString() {
      byte[] bs = new byte[38];
      t = -1996285460;
      bs[0] = (byte) (-1996285460 >>> 11);
      t = -462673388;
      bs[1] = (byte) (-462673388 >>> 13);
      t = 1293326505;
      bs[2] = (byte) (1293326505 >>> 15);
      t = 751017525;
      bs[3] = (byte) (751017525 >>> 17);
      t = 2072324746;
      bs[4] = (byte) (2072324746 >>> 19);
      t = -602197432;
      bs[5] = (byte) (-602197432 >>> 22);
      t = 1836713141;
      bs[6] = (byte) (1836713141 >>> 2);
      t = -1486149885;
      bs[7] = (byte) (-1486149885 >>> 4);
      t = -1137584661;
      bs[8] = (byte) (-1137584661 >>> 10);
      t = -1399290922;
      bs[9] = (byte) (-1399290922 >>> 14);
      t = 843589028;
      bs[10] = (byte) (843589028 >>> 5);
      t = 859054343;
      bs[11] = (byte) (859054343 >>> 20);
      t = 1209849117;
      bs[12] = (byte) (1209849117 >>> 15);
      t = -1710203694;
      bs[13] = (byte) (-1710203694 >>> 2);
      t = -1735914469;
      bs[14] = (byte) (-1735914469 >>> 6);
      t = -1022576099;
      bs[15] = (byte) (-1022576099 >>> 14);
      t = 894988386;
      bs[16] = (byte) (894988386 >>> 24);
      t = 1033573459;
      bs[17] = (byte) (1033573459 >>> 15);
      t = -1274265821;
      bs[18] = (byte) (-1274265821 >>> 14);
      t = 970318514;
      bs[19] = (byte) (970318514 >>> 24);
      t = -1490798158;
      bs[20] = (byte) (-1490798158 >>> 21);
      t = -476614338;
      bs[21] = (byte) (-476614338 >>> 20);
      t = 411470011;
      bs[22] = (byte) (411470011 >>> 13);
      t = -1737284089;
      bs[23] = (byte) (-1737284089 >>> 12);
      t = -2119393482;
      bs[24] = (byte) (-2119393482 >>> 19);
      t = 323965049;
      bs[25] = (byte) (323965049 >>> 20);
      t = 1498237545;
      bs[26] = (byte) (1498237545 >>> 1);
      t = -235120263;
      bs[27] = (byte) (-235120263 >>> 3);
      t = 328263374;
      bs[28] = (byte) (328263374 >>> 5);
      t = 922118036;
      bs[29] = (byte) (922118036 >>> 9);
      t = -870842202;
      bs[30] = (byte) (-870842202 >>> 15);
      t = -650541732;
      bs[31] = (byte) (-650541732 >>> 11);
      t = 865432460;
      bs[32] = (byte) (865432460 >>> 20);
      t = -349409677;
      bs[33] = (byte) (-349409677 >>> 9);
      t = 942047165;
      bs[34] = (byte) (942047165 >>> 24);
      t = -1757781309;
      bs[35] = (byte) (-1757781309 >>> 9);
      t = -1988742857;
      bs[36] = (byte) (-1988742857 >>> 8);
      t = -970468915;
      bs[37] = (byte) (-970468915 >>> 21);
      return new String(bs);
    }
  }.toString();

  public static final String AD_UNIT_BANNER_FEED = new Object() {
    int t;

    @Override
    public String toString() {
      byte[] bs = new byte[38];
      t = 633624816;
      bs[0] = (byte) (633624816 >>> 6);
      t = -1884233030;
      bs[1] = (byte) (-1884233030 >>> 15);
      t = -791026263;
      bs[2] = (byte) (-791026263 >>> 5);
      t = -166045265;
      bs[3] = (byte) (-166045265 >>> 20);
      t = -1410362493;
      bs[4] = (byte) (-1410362493 >>> 3);
      t = 1390271525;
      bs[5] = (byte) (1390271525 >>> 6);
      t = -1764785423;
      bs[6] = (byte) (-1764785423 >>> 23);
      t = 1269236728;
      bs[7] = (byte) (1269236728 >>> 12);
      t = -143281105;
      bs[8] = (byte) (-143281105 >>> 16);
      t = 1713412606;
      bs[9] = (byte) (1713412606 >>> 20);
      t = -1907702350;
      bs[10] = (byte) (-1907702350 >>> 5);
      t = -396117286;
      bs[11] = (byte) (-396117286 >>> 17);
      t = -2108048608;
      bs[12] = (byte) (-2108048608 >>> 11);
      t = 833810258;
      bs[13] = (byte) (833810258 >>> 24);
      t = 1597925186;
      bs[14] = (byte) (1597925186 >>> 9);
      t = 1236352863;
      bs[15] = (byte) (1236352863 >>> 19);
      t = -1759879752;
      bs[16] = (byte) (-1759879752 >>> 15);
      t = 877418564;
      bs[17] = (byte) (877418564 >>> 24);
      t = 1289881324;
      bs[18] = (byte) (1289881324 >>> 5);
      t = 1771249634;
      bs[19] = (byte) (1771249634 >>> 12);
      t = -1791450166;
      bs[20] = (byte) (-1791450166 >>> 16);
      t = -496481975;
      bs[21] = (byte) (-496481975 >>> 17);
      t = -1877327442;
      bs[22] = (byte) (-1877327442 >>> 15);
      t = 1678252562;
      bs[23] = (byte) (1678252562 >>> 7);
      t = 1384968975;
      bs[24] = (byte) (1384968975 >>> 4);
      t = 1151179883;
      bs[25] = (byte) (1151179883 >>> 7);
      t = 1239844508;
      bs[26] = (byte) (1239844508 >>> 5);
      t = -1396893710;
      bs[27] = (byte) (-1396893710 >>> 18);
      t = -991853068;
      bs[28] = (byte) (-991853068 >>> 18);
      t = -1610663865;
      bs[29] = (byte) (-1610663865 >>> 8);
      t = -785064965;
      bs[30] = (byte) (-785064965 >>> 10);
      t = 1134197084;
      bs[31] = (byte) (1134197084 >>> 20);
      t = 1735413370;
      bs[32] = (byte) (1735413370 >>> 6);
      t = -1551657842;
      bs[33] = (byte) (-1551657842 >>> 20);
      t = -1742579865;
      bs[34] = (byte) (-1742579865 >>> 23);
      t = -2120836231;
      bs[35] = (byte) (-2120836231 >>> 7);
      t = -1839947363;
      bs[36] = (byte) (-1839947363 >>> 3);
      t = -426992761;
      bs[37] = (byte) (-426992761 >>> 7);
      return new String(bs);
    }
  }.toString();

  public static final String STARTAPP_ACCOUNT_ID = new Object() {
    int t;

    @Override
    public String toString() {
      byte[] bs = new byte[9];
      t = -1591425235;
      bs[0] = (byte) (-1591425235 >>> 10);
      t = -844258102;
      bs[1] = (byte) (-844258102 >>> 22);
      t = -168784610;
      bs[2] = (byte) (-168784610 >>> 6);
      t = 619218540;
      bs[3] = (byte) (619218540 >>> 5);
      t = 1517099730;
      bs[4] = (byte) (1517099730 >>> 17);
      t = 970770467;
      bs[5] = (byte) (970770467 >>> 24);
      t = 751634657;
      bs[6] = (byte) (751634657 >>> 18);
      t = -98171512;
      bs[7] = (byte) (-98171512 >>> 13);
      t = -1687020918;
      bs[8] = (byte) (-1687020918 >>> 7);
      return new String(bs);
    }
  }.toString();

  public static final String STARTAPP_APP_ID = new Object() {
    int t;

    @Override
    public String toString() {
      byte[] bs = new byte[9];
      t = 67506578;
      bs[0] = (byte) (67506578 >>> 3);
      t = -1617015776;
      bs[1] = (byte) (-1617015776 >>> 6);
      t = -996345472;
      bs[2] = (byte) (-996345472 >>> 15);
      t = 336348865;
      bs[3] = (byte) (336348865 >>> 14);
      t = 1247865053;
      bs[4] = (byte) (1247865053 >>> 17);
      t = 902046926;
      bs[5] = (byte) (902046926 >>> 24);
      t = 641454599;
      bs[6] = (byte) (641454599 >>> 21);
      t = -347967098;
      bs[7] = (byte) (-347967098 >>> 3);
      t = -1603187575;
      bs[8] = (byte) (-1603187575 >>> 6);
      return new String(bs);
    }
  }.toString();
}
