/*
 * Keeps the static state an init scheduler reads: three lists of collector objects, the task lists
 * those collectors fill, two idle-task lists and a map from task id to InitTaskInfo. Each public
 * getter fills its store on first use, when the store is null or empty, and returns that same
 * static object on later calls, so every caller shares one list or map. The getAll...TaskInfo
 * methods go through a private collector getter, which registers two collectors on demand, and
 * then let each collector append into one fresh list. getInitTaskIndexs triggers initTasksIndexs,
 * which fills the map with a fixed set of entries chained through AppUtils2 helpers.
 */
package com.bytedance.lego.init;

import com.bytedance.lego.init.generate.DelayTaskCollector__appsflyer_i18n;
import com.bytedance.lego.init.generate.DelayTaskCollector__init_share_i18n;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__appsflyer_i18n;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__init_share_i18n;
import com.bytedance.lego.init.generate.PeriodTaskCollector__appsflyer_i18n;
import com.bytedance.lego.init.generate.PeriodTaskCollector__init_share_i18n;
import com.bytedance.lego.init.model.DelayTaskInfo;
import com.bytedance.lego.init.model.FeedShowTaskInfo;
import com.bytedance.lego.init.model.IdleTaskInfo;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.lego.init.model.InitTaskInfo;
import com.bytedance.lego.init.model.PeriodTaskInfo;
import com.bytedance.quasavex.inittasks.PicoLoggerInitTask;
import com.ss.android.init.tasks.BdtrackerInitTask;
import com.ss.android.init.tasks.CommonMonitorInitTask;
import com.ss.android.init.tasks.InitDeepLinkTask;
import com.ss.android.init.tasks.InitShareTask;
import com.ss.android.init.tasks.MssdkInitTask;
import com.ss.android.init.tasks.NpthInitTask;
import com.ss.android.init.tasks.TTNetInitTask;

import app.util.AppUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so the class is used without instances and every caller sees the same
 * lists and map.
 */
public class TaskCollectorManager {

  /**
   * Period collectors in run order. Filled by initPeriodCollectors and read only through
   * getCollectors, which registers them when the list is empty.
   */
  private static final List<IPeriodTaskCollector> sCollectors = new ArrayList<>();
  /**
   * Delay collectors. They are registered on demand by getDelayTaskCollectors in the same way as
   * the period collectors.
   */
  private static final List<IDelayTaskCollector> sDelayTaskCollectors =
      new ArrayList<>();
  /**
   * Feed-show collectors. They are registered on demand by getFeedShowTaskCollectors.
   */
  private static final List<IFeedShowTaskCollector> sFeedShowTaskCollectors =
      new ArrayList<>();

  /**
   * Task id to InitTaskInfo. getInitTaskIndexs hands out this map itself, so an entry a caller
   * adds or removes is seen by every later caller.
   */
  private static final Map<String, InitTaskInfo> taskIndexs = new HashMap<>();

  /**
   * Null means not yet collected. getAllPeriodTaskInfo builds it once, and nothing in this class
   * sets it back to null, so re-registering period collectors later does not change the list
   * already returned.
   */
  private static List<PeriodTaskInfo> sPeriodTaskInfoList = null;
  /**
   * Null until getAllDelayTaskInfo first runs. After that it holds the cached result.
   */
  private static List<DelayTaskInfo> sDelayTaskInfoList = null;
  /**
   * Null until getAllFeedShowTaskInfo first runs. After that it holds the cached result.
   */
  private static List<FeedShowTaskInfo> sFeedShowTaskInfoList = null;

  /**
   * Idle task lists. Both getters treat the case where both lists are empty as the trigger for
   * initIdleTasks.
   */
  private static List<IdleTaskInfo> uiIdleTaskInfo = new LinkedList<>();
  private static List<IdleTaskInfo> nonUiIdleTaskInfo = new LinkedList<>();


  /**
   * Returns the live list, not a copy. When both lists are empty it calls initIdleTasks, which
   * only clears them, so the result stays empty unless some caller has added to a list obtained
   * from one of these getters.
   */
  public static List<IdleTaskInfo> getNonUiIdleTaskInfo() {
    if (nonUiIdleTaskInfo.isEmpty() && uiIdleTaskInfo.isEmpty()) {
      initIdleTasks();
    }
    return nonUiIdleTaskInfo;
  }

  /**
   * Same empty check as getNonUiIdleTaskInfo. A non-empty non-UI list alone keeps initIdleTasks
   * from running.
   */
  public static List<IdleTaskInfo> getUiIdleTaskInfo() {
    if (nonUiIdleTaskInfo.isEmpty() && uiIdleTaskInfo.isEmpty()) {
      initIdleTasks();
    }
    return uiIdleTaskInfo;
  }

  /**
   * Clears both idle lists and adds nothing. Any entries that callers placed in the lists returned
   * earlier are dropped, because those callers hold these same objects.
   */
  public static void initIdleTasks(){
    uiIdleTaskInfo.clear();
    nonUiIdleTaskInfo.clear();
  }

  /**
   * Clearing first means a repeat call leaves exactly two collectors in this order, not
   * duplicates. getAllPeriodTaskInfo runs them in this order, but it does so only while its cached
   * list is null.
   */
  public static void initPeriodCollectors() {
    sCollectors.clear();
    sCollectors.add(new PeriodTaskCollector__appsflyer_i18n());
    sCollectors.add(new PeriodTaskCollector__init_share_i18n());

  }

  /**
   * Clears and re-registers two delay collectors. As with the period list, a result that is
   * already cached is not rebuilt.
   */
  public static void initDelayTaskCollectors() {
    sDelayTaskCollectors.clear();
    sDelayTaskCollectors.add(new DelayTaskCollector__appsflyer_i18n());
    sDelayTaskCollectors.add(new DelayTaskCollector__init_share_i18n());

  }

  /**
   * Clears and re-registers two feed-show collectors. The order here is the order in which they
   * append in getAllFeedShowTaskInfo.
   */
  public static void initFeedShowTaskCollectors() {
    sFeedShowTaskCollectors.clear();
    sFeedShowTaskCollectors.add(new FeedShowTaskCollector__appsflyer_i18n());
    sFeedShowTaskCollectors.add(new FeedShowTaskCollector__init_share_i18n());

  }

  // Builds the dependency graph of all init tasks, keyed by task id.
  public static void initTasksIndexs() {
    // Clearing first makes a repeat call rebuild the map from scratch. Each rebuild creates new
    // instances of the eight task classes that carry one, so no stale entries are left.
    taskIndexs.clear();

    // Each block declares its own lists, adds ids or strings to them, and passes them to a new
    // InitTaskInfo. The arguments are the id, a boolean, a float literal, a list that gets "all"
    // or "main", three more lists, a class-name string, a task instance for real tasks only, and
    // an InitPeriod.
    ArrayList<String> weightTen = new ArrayList<String>();
    ArrayList<String> dependedByTen = new ArrayList<String>();
    ArrayList<String> taskRunAfterCurrentSerid = new ArrayList<String>();
    ArrayList<String> processList3 = new ArrayList<String>();

    // In this first entry the fifth argument is weightTen, holding SPLASH_ONCREATE2SUPER_START,
    // and the sixth and seventh hold the same three ids. Later blocks instead pass the previous
    // putInitTask result as the fifth argument.
    weightTen.add("SPLASH_ONCREATE2SUPER_START");
    dependedByTen.add("APP_SUPER2ONCREATEEND_START");
    dependedByTen.add("CommonMonitorInitTask");
    dependedByTen.add("deeplink_init");
    taskRunAfterCurrentSerid.add("APP_SUPER2ONCREATEEND_START");
    taskRunAfterCurrentSerid.add("CommonMonitorInitTask");
    taskRunAfterCurrentSerid.add("deeplink_init");
    processList3.add("all");
    // putInitTask gets the map, the key and the entry, and the key repeats the entry's own id. Its
    // returned list is passed on as the fifth argument of the next InitTaskInfo and also fed to
    // the next addPairToLists or add calls. The blocks therefore form one chain, and moving a
    // block changes what its neighbours receive.
    ArrayList<String> inCludeTask10Input20 = AppUtils2.putInitTask(taskIndexs, "APP_SUPER2ONCREATEEND_END",
        new InitTaskInfo("APP_SUPER2ONCREATEEND_END", true, 17.497513F, processList3, weightTen, dependedByTen, taskRunAfterCurrentSerid, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weightTwelve = new ArrayList<String>();
    ArrayList<String> dependedByTwelve = new ArrayList<String>();
    // addPairToLists takes the previous result, two ids and weightTwelve. dependedByTwelve then
    // gets the second id by hand, and the returned list gets "main" and becomes this entry's
    // fourth argument.
    ArrayList<String> inCludeTask12Input22 = AppUtils2.addPairToLists(inCludeTask10Input20, "MAIN_ONRESUME2SUPER_END", weightTwelve, "MAIN_SUPER2ONCREATEEND_END");
    dependedByTwelve.add("MAIN_SUPER2ONCREATEEND_END");
    inCludeTask12Input22.add("main");
    // Internal checkpoint entries like this one pass the fixed string
    // "init_shceduler_internal_task", no task instance, InitPeriod.NONE and the boolean true.
    ArrayList<String> inCludeTask11Input22 = AppUtils2.putInitTask(taskIndexs, "MAIN_ONRESUME2SUPER_START",
        new InitTaskInfo("MAIN_ONRESUME2SUPER_START", true, 4.4975123F, inCludeTask12Input22, inCludeTask10Input20, weightTwelve, dependedByTwelve, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weightFourteen = new ArrayList<String>();
    ArrayList<String> dependedByFourteen = new ArrayList<String>();
    ArrayList<String> inCludeTask14Input24 = AppUtils2.addPairToLists(inCludeTask11Input22, "APP_SUPER2ONCREATEEND_END", weightFourteen, "APP_SUPER2ONCREATEEND_START");
    dependedByFourteen.add("APP_SUPER2ONCREATEEND_START");
    inCludeTask14Input24.add("all");
    // deeplink_init is one of the eight entries that carry a task object, its class name and a
    // period other than NONE, here APP_SUPER2ONCREATEEND. Unlike the internal entries, some of
    // these pass false as the boolean.
    ArrayList<String> inCludeTask13Input24 = AppUtils2.putInitTask(taskIndexs, "deeplink_init",
        new InitTaskInfo("deeplink_init", false, 18.542288F, inCludeTask14Input24, inCludeTask11Input22, weightFourteen, dependedByFourteen, "com.ss.android.init.tasks.InitDeepLinkTask", new InitDeepLinkTask(), InitPeriod.APP_SUPER2ONCREATEEND));
    ArrayList<String> weight105 = new ArrayList<String>();
    ArrayList<String> dependedBy105 = new ArrayList<String>();
    ArrayList<String> in106Task105 = AppUtils2.addPairToLists(inCludeTask13Input24, "MAIN_ONCREATE2SUPER_END", weight105, "SPLASH_SUPER2ONRESUMEEND_END");
    dependedBy105.add("SPLASH_SUPER2ONRESUMEEND_END");
    in106Task105.add("main");
    ArrayList<String> inCludeTask106Input21 = AppUtils2.putInitTask(taskIndexs, "MAIN_ONCREATE2SUPER_START",
        new InitTaskInfo("MAIN_ONCREATE2SUPER_START", true, 8.497513F, in106Task105, inCludeTask13Input24, weight105, dependedBy105, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weightEight = new ArrayList<String>();
    ArrayList<String> dependedByEight = new ArrayList<String>();
    ArrayList<String> inCludeTask10Input12 = AppUtils2.addPairToLists(inCludeTask106Input21, "MAIN_ONRESUME2SUPER_START", weightEight, "MAIN_SUPER2ONCREATEEND_START");
    dependedByEight.add("MAIN_SUPER2ONCREATEEND_START");
    inCludeTask10Input12.add("main");
    ArrayList<String> inCludeTask9Input24 = AppUtils2.putInitTask(taskIndexs, "MAIN_SUPER2ONCREATEEND_END",
        new InitTaskInfo("MAIN_SUPER2ONCREATEEND_END", true, 5.4975123F, inCludeTask10Input12, inCludeTask106Input21, weightEight, dependedByEight, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weightEleven = new ArrayList<String>();
    ArrayList<String> dependedByEleven = new ArrayList<String>();
    ArrayList<String> taskRunAfterCurrentSeridEight = new ArrayList<String>();
    // Where an entry needs more than one id in its own lists, the block adds them one by one
    // instead of calling addPairToLists. This id goes into the list returned for
    // MAIN_SUPER2ONCREATEEND_END, which becomes the fifth argument below.
    inCludeTask9Input24.add("APP_SUPER2ATTACHBASEEND_START");
    weightEleven.add("APP_ATTACHBASE2SUPER_START");
    weightEleven.add("npth_init");
    dependedByEleven.add("APP_ATTACHBASE2SUPER_START");
    dependedByEleven.add("npth_init");
    taskRunAfterCurrentSeridEight.add("all");
    ArrayList<String> inCludeTask9Input26 = AppUtils2.putInitTask(taskIndexs, "APP_ATTACHBASE2SUPER_END",
        new InitTaskInfo("APP_ATTACHBASE2SUPER_END", true, 525.4975F, taskRunAfterCurrentSeridEight, inCludeTask9Input24, weightEleven, dependedByEleven, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weightFive = new ArrayList<String>();
    ArrayList<String> dependedByFive = new ArrayList<String>();
    ArrayList<String> inCludeTask5Input26 = AppUtils2.addPairToLists(inCludeTask9Input26, "SPLASH_ONCREATE2SUPER_END", weightFive, "APP_SUPER2ONCREATEEND_END");
    dependedByFive.add("APP_SUPER2ONCREATEEND_END");
    inCludeTask5Input26.add("main");
    ArrayList<String> inCludeTask4Input26 = AppUtils2.putInitTask(taskIndexs, "SPLASH_ONCREATE2SUPER_START",
        new InitTaskInfo("SPLASH_ONCREATE2SUPER_START", true, 16.497513F, inCludeTask5Input26, inCludeTask9Input26, weightFive, dependedByFive, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weightTwentyOne = new ArrayList<String>();
    ArrayList<String> dependedByTwentyOne = new ArrayList<String>();
    ArrayList<String> inCludeTask56Input4 = AppUtils2.addPairToLists(inCludeTask4Input26, "APP_ONCREATE2SUPER_END", weightTwentyOne, "APP_ONCREATE2SUPER_START");
    dependedByTwentyOne.add("APP_ONCREATE2SUPER_START");
    inCludeTask56Input4.add("all");
    // PicoLoggerInitTask runs in period APP_ONCREATE2SUPER and lists APP_ONCREATE2SUPER_START in
    // its seventh list. The APP_ONCREATE2SUPER_START block adds PicoLoggerInitTask to its own
    // fifth list in turn.
    ArrayList<String> inCludeTask55Input4 = AppUtils2.putInitTask(taskIndexs, "PicoLoggerInitTask",
        new InitTaskInfo("PicoLoggerInitTask", true, 56.502487F, inCludeTask56Input4, inCludeTask4Input26, weightTwentyOne, dependedByTwentyOne, "com.bytedance.quasavex.inittasks.PicoLoggerInitTask", new PicoLoggerInitTask(), InitPeriod.APP_ONCREATE2SUPER));
    ArrayList<String> weightNine = new ArrayList<String>();
    ArrayList<String> dependedByNine = new ArrayList<String>();
    ArrayList<String> inCludeTask9Input4 = AppUtils2.addPairToLists(inCludeTask55Input4, "APP_ONCREATE2SUPER_START", weightNine, "APP_SUPER2ATTACHBASEEND_START");
    dependedByNine.add("APP_SUPER2ATTACHBASEEND_START");
    inCludeTask9Input4.add("all");
    ArrayList<String> inCludeTask8Input24 = AppUtils2.putInitTask(taskIndexs, "APP_SUPER2ATTACHBASEEND_END",
        new InitTaskInfo("APP_SUPER2ATTACHBASEEND_END", true, 523.4975F, inCludeTask9Input4, inCludeTask55Input4, weightNine, dependedByNine, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weight53 = new ArrayList<String>();
    ArrayList<String> dependedBy53 = new ArrayList<String>();
    ArrayList<String> taskRunAfterCurrentSerid2 = new ArrayList<String>();
    // Both ids name entries that list APP_ATTACHBASE2SUPER_START in their own seventh lists,
    // npth_init and APP_ATTACHBASE2SUPER_END. weight53 and dependedBy53 get nothing added in this
    // block.
    inCludeTask8Input24.add("npth_init");
    inCludeTask8Input24.add("APP_ATTACHBASE2SUPER_END");
    taskRunAfterCurrentSerid2.add("all");
    ArrayList<String> inCludeTask9Input3 = AppUtils2.putInitTask(taskIndexs, "APP_ATTACHBASE2SUPER_START",
        new InitTaskInfo("APP_ATTACHBASE2SUPER_START", true, 1052.4976F, taskRunAfterCurrentSerid2, inCludeTask8Input24, weight53, dependedBy53, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weightFive3 = new ArrayList<String>();
    ArrayList<String> dependedByFive3 = new ArrayList<String>();
    ArrayList<String> taskRunAfterCurrentSerid5 = new ArrayList<String>();
    inCludeTask9Input3.add("APP_SUPER2ONCREATEEND_START");
    // Six ids go into both lists. The MssdkInitTask, InitShareTask and TTNetInitTask blocks each
    // add APP_ONCREATE2SUPER_END to the list they pass as their fifth argument.
    weightFive3.add("APP_ONCREATE2SUPER_START");
    weightFive3.add("MssdkInitTask");
    weightFive3.add("PicoLoggerInitTask");
    weightFive3.add("BdtrackerInitTask");
    weightFive3.add("TTNetInitTask");
    weightFive3.add("InitShareTask");
    dependedByFive3.add("APP_ONCREATE2SUPER_START");
    dependedByFive3.add("MssdkInitTask");
    dependedByFive3.add("PicoLoggerInitTask");
    dependedByFive3.add("BdtrackerInitTask");
    dependedByFive3.add("TTNetInitTask");
    dependedByFive3.add("InitShareTask");
    taskRunAfterCurrentSerid5.add("all");
    ArrayList<String> inCludeTask4Input4 = AppUtils2.putInitTask(taskIndexs, "APP_ONCREATE2SUPER_END",
        new InitTaskInfo("APP_ONCREATE2SUPER_END", true, 55.497513F, taskRunAfterCurrentSerid5, inCludeTask9Input3, weightFive3, dependedByFive3, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weightThree5 = new ArrayList<String>();
    ArrayList<String> dependedByThree5 = new ArrayList<String>();
    ArrayList<String> processList5 = new ArrayList<String>();
    weightThree5.add("MAIN_SUPER2ONRESUMEEND_START");
    dependedByThree5.add("MAIN_SUPER2ONRESUMEEND_START");
    processList5.add("main");
    // The fifth argument is the APP_ONCREATE2SUPER_END result passed on unchanged, while the
    // fourth is a fresh list holding only "main".
    ArrayList<String> taskNumberThree9 = AppUtils2.putInitTask(taskIndexs, "MAIN_SUPER2ONRESUMEEND_END",
        new InitTaskInfo("MAIN_SUPER2ONRESUMEEND_END", true, 1.4975125F, processList5, inCludeTask4Input4, weightThree5, dependedByThree5, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weightNine6 = new ArrayList<String>();
    ArrayList<String> dependedByNine6 = new ArrayList<String>();
    ArrayList<String> inCludeTask147Input8 = AppUtils2.addPairToLists(taskNumberThree9, "SPLASH_SUPER2ONCREATEEND_START", weightNine6, "SPLASH_ONCREATE2SUPER_START");
    dependedByNine6.add("SPLASH_ONCREATE2SUPER_START");
    inCludeTask147Input8.add("main");
    ArrayList<String> inCludeTask256Input8 = AppUtils2.putInitTask(taskIndexs, "SPLASH_ONCREATE2SUPER_END",
        new InitTaskInfo("SPLASH_ONCREATE2SUPER_END", true, 15.497513F, inCludeTask147Input8, taskNumberThree9, weightNine6, dependedByNine6, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weightThree = new ArrayList<String>();
    ArrayList<String> dependedByThree = new ArrayList<String>();
    ArrayList<String> processList6 = new ArrayList<String>();
    // Added before this list becomes InitShareTask's fifth argument, matching InitShareTask's
    // place among APP_ONCREATE2SUPER_END's six ids.
    inCludeTask256Input8.add("APP_ONCREATE2SUPER_END");
    weightThree.add("APP_ONCREATE2SUPER_START");
    weightThree.add("BdtrackerInitTask");
    dependedByThree.add("APP_ONCREATE2SUPER_START");
    dependedByThree.add("BdtrackerInitTask");
    processList6.add("all");
    ArrayList<String> taskNumberThree24 = AppUtils2.putInitTask(taskIndexs, "InitShareTask",
        new InitTaskInfo("InitShareTask", false, 56.99005F, processList6, inCludeTask256Input8, weightThree, dependedByThree, "com.ss.android.init.tasks.InitShareTask", new InitShareTask(), InitPeriod.APP_ONCREATE2SUPER));
    ArrayList<String> weightThree6 = new ArrayList<String>();
    ArrayList<String> dependedByThree63 = new ArrayList<String>();
    ArrayList<String> taskRunAfterCurrentSerid10 = new ArrayList<String>();
    // These five ids are exactly the entries that name BdtrackerInitTask in their own sixth and
    // seventh lists: Mssdk, InitShare, TTNet, APP_ONCREATE2SUPER_END and CommonMonitor. An edge to
    // BdtrackerInitTask therefore has to be added in both places.
    taskNumberThree24.add("MssdkInitTask");
    taskNumberThree24.add("InitShareTask");
    taskNumberThree24.add("TTNetInitTask");
    taskNumberThree24.add("APP_ONCREATE2SUPER_END");
    taskNumberThree24.add("CommonMonitorInitTask");
    weightThree6.add("APP_ONCREATE2SUPER_START");
    dependedByThree63.add("APP_ONCREATE2SUPER_START");
    taskRunAfterCurrentSerid10.add("all");
    // BdtrackerInitTask runs in period APP_ONCREATE2SUPER with the boolean true. Its only listed
    // id is APP_ONCREATE2SUPER_START.
    ArrayList<String> taskNumberThree100 = AppUtils2.putInitTask(taskIndexs, "BdtrackerInitTask",
        new InitTaskInfo("BdtrackerInitTask", true, 242.49751F, taskRunAfterCurrentSerid10, taskNumberThree24, weightThree6, dependedByThree63, "com.ss.android.init.tasks.BdtrackerInitTask", new BdtrackerInitTask(), InitPeriod.APP_ONCREATE2SUPER));
    ArrayList<String> weightEleven5 = new ArrayList<String>();
    ArrayList<String> dependedByEleven5 = new ArrayList<String>();
    ArrayList<String> taskNumberThree1002 = AppUtils2.addPairToLists(taskNumberThree100, "APP_ATTACHBASE2SUPER_END", weightEleven5, "APP_ATTACHBASE2SUPER_START");
    dependedByEleven5.add("APP_ATTACHBASE2SUPER_START");
    taskNumberThree1002.add("all");
    // npth_init is the one real task here in period APP_ATTACHBASE2SUPER. Its seventh list holds
    // APP_ATTACHBASE2SUPER_START, whose fifth list got npth_init by hand earlier.
    ArrayList<String> taskNumberThree87 = AppUtils2.putInitTask(taskIndexs, "npth_init",
        new InitTaskInfo("npth_init", false, 526.5423F, taskNumberThree1002, taskNumberThree100, weightEleven5, dependedByEleven5, "com.ss.android.init.tasks.NpthInitTask", new NpthInitTask(), InitPeriod.APP_ATTACHBASE2SUPER));
    ArrayList<String> weightNine5 = new ArrayList<String>();
    ArrayList<String> dependedByNine5 = new ArrayList<String>();
    ArrayList<String> inCludeTask222Input42 = AppUtils2.addPairToLists(taskNumberThree87, "SPLASH_SUPER2ONCREATEEND_END", weightNine5, "SPLASH_ONCREATE2SUPER_END");
    dependedByNine5.add("SPLASH_ONCREATE2SUPER_END");
    inCludeTask222Input42.add("main");
    ArrayList<String> inCludeTask98Input42 = AppUtils2.putInitTask(taskIndexs, "SPLASH_SUPER2ONCREATEEND_START",
        new InitTaskInfo("SPLASH_SUPER2ONCREATEEND_START", true, 14.497513F, inCludeTask222Input42, taskNumberThree87, weightNine5, dependedByNine5, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weightThree2 = new ArrayList<String>();
    ArrayList<String> dependedByThree2 = new ArrayList<String>();
    ArrayList<String> processList2 = new ArrayList<String>();
    // Same pattern as the InitShareTask block. MssdkInitTask's fifth list names
    // APP_ONCREATE2SUPER_END, which in turn lists MssdkInitTask.
    inCludeTask98Input42.add("APP_ONCREATE2SUPER_END");
    weightThree2.add("APP_ONCREATE2SUPER_START");
    weightThree2.add("BdtrackerInitTask");
    dependedByThree2.add("APP_ONCREATE2SUPER_START");
    dependedByThree2.add("BdtrackerInitTask");
    processList2.add("all");
    ArrayList<String> taskNumberThree = AppUtils2.putInitTask(taskIndexs, "MssdkInitTask",
        new InitTaskInfo("MssdkInitTask", false, 56.995026F, processList2, inCludeTask98Input42, weightThree2, dependedByThree2, "com.ss.android.init.tasks.MssdkInitTask", new MssdkInitTask(), InitPeriod.APP_ONCREATE2SUPER));
    ArrayList<String> weight85 = new ArrayList<String>();
    ArrayList<String> dependedBy85 = new ArrayList<String>();
    ArrayList<String> taskRunAfterCurrentSerid6 = new ArrayList<String>();
    // TTNetInitTask's fifth list gets APP_ONCREATE2SUPER_END too, so all three tasks sharing
    // APP_ONCREATE2SUPER_START and BdtrackerInitTask end up linked to the same end checkpoint.
    taskNumberThree.add("APP_ONCREATE2SUPER_END");
    weight85.add("APP_ONCREATE2SUPER_START");
    weight85.add("BdtrackerInitTask");
    dependedBy85.add("APP_ONCREATE2SUPER_START");
    dependedBy85.add("BdtrackerInitTask");
    taskRunAfterCurrentSerid6.add("all");
    ArrayList<String> variNumber8 = AppUtils2.putInitTask(taskIndexs, "TTNetInitTask",
        new InitTaskInfo("TTNetInitTask", false, 56.502487F, taskRunAfterCurrentSerid6, taskNumberThree, weight85, dependedBy85, "com.ss.android.init.tasks.TTNetInitTask", new TTNetInitTask(), InitPeriod.APP_ONCREATE2SUPER));
    ArrayList<String> weightTwelve2 = new ArrayList<String>();
    ArrayList<String> dependedByTwelve2 = new ArrayList<String>();
    ArrayList<String> inCludeTask142Input12 = AppUtils2.addPairToLists(variNumber8, "SPLASH_ONRESUME2SUPER_END", weightTwelve2, "SPLASH_SUPER2ONCREATEEND_END");
    dependedByTwelve2.add("SPLASH_SUPER2ONCREATEEND_END");
    inCludeTask142Input12.add("main");
    ArrayList<String> inCludeTask12Input12 = AppUtils2.putInitTask(taskIndexs, "SPLASH_ONRESUME2SUPER_START",
        new InitTaskInfo("SPLASH_ONRESUME2SUPER_START", true, 12.497513F, inCludeTask142Input12, variNumber8, weightTwelve2, dependedByTwelve2, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weightThree4 = new ArrayList<String>();
    ArrayList<String> dependedByThree4 = new ArrayList<String>();
    ArrayList<String> processList4 = new ArrayList<String>();
    // Six ids, each an entry whose sixth and seventh lists name APP_ONCREATE2SUPER_START: the five
    // tasks in period APP_ONCREATE2SUPER plus APP_ONCREATE2SUPER_END.
    inCludeTask12Input12.add("BdtrackerInitTask");
    inCludeTask12Input12.add("MssdkInitTask");
    inCludeTask12Input12.add("InitShareTask");
    inCludeTask12Input12.add("PicoLoggerInitTask");
    inCludeTask12Input12.add("TTNetInitTask");
    inCludeTask12Input12.add("APP_ONCREATE2SUPER_END");
    weightThree4.add("APP_SUPER2ATTACHBASEEND_END");
    dependedByThree4.add("APP_SUPER2ATTACHBASEEND_END");
    processList4.add("all");
    ArrayList<String> taskNumberThree8 = AppUtils2.putInitTask(taskIndexs, "APP_ONCREATE2SUPER_START",
        new InitTaskInfo("APP_ONCREATE2SUPER_START", true, 522.4975F, processList4, inCludeTask12Input12, weightThree4, dependedByThree4, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weightThree8 = new ArrayList<String>();
    ArrayList<String> dependedByThree8 = new ArrayList<String>();
    ArrayList<String> inCludeTask6Input9 = AppUtils2.addPairToLists(taskNumberThree8, "MAIN_SUPER2ONRESUMEEND_END", weightThree8, "MAIN_ONRESUME2SUPER_END");
    dependedByThree8.add("MAIN_ONRESUME2SUPER_END");
    inCludeTask6Input9.add("main");
    ArrayList<String> inCludeTask5Input9 = AppUtils2.putInitTask(taskIndexs, "MAIN_SUPER2ONRESUMEEND_START",
        new InitTaskInfo("MAIN_SUPER2ONRESUMEEND_START", true, 2.4975123F, inCludeTask6Input9, taskNumberThree8, weightThree8, dependedByThree8, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weightTwo = new ArrayList<String>();
    ArrayList<String> dependedByTwo = new ArrayList<String>();
    ArrayList<String> inCludeTask5Input10 = AppUtils2.addPairToLists(inCludeTask5Input9, "MAIN_SUPER2ONRESUMEEND_START", weightTwo, "MAIN_ONRESUME2SUPER_START");
    dependedByTwo.add("MAIN_ONRESUME2SUPER_START");
    inCludeTask5Input10.add("main");
    ArrayList<String> inCludeTask4Input10 = AppUtils2.putInitTask(taskIndexs, "MAIN_ONRESUME2SUPER_END",
        new InitTaskInfo("MAIN_ONRESUME2SUPER_END", true, 3.4975123F, inCludeTask5Input10, inCludeTask5Input9, weightTwo, dependedByTwo, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weightTen9 = new ArrayList<String>();
    ArrayList<String> dependedByTen9 = new ArrayList<String>();
    ArrayList<String> processList10 = new ArrayList<String>();
    // deeplink_init, CommonMonitorInitTask and APP_SUPER2ONCREATEEND_END each list
    // APP_SUPER2ONCREATEEND_START in their own lists, so the ids added here mirror those lists.
    inCludeTask4Input10.add("deeplink_init");
    inCludeTask4Input10.add("CommonMonitorInitTask");
    inCludeTask4Input10.add("APP_SUPER2ONCREATEEND_END");
    weightTen9.add("APP_ONCREATE2SUPER_END");
    dependedByTen9.add("APP_ONCREATE2SUPER_END");
    processList10.add("all");
    ArrayList<String> taskNumberTen = AppUtils2.putInitTask(taskIndexs, "APP_SUPER2ONCREATEEND_START",
        new InitTaskInfo("APP_SUPER2ONCREATEEND_START", true, 54.497513F, processList10, inCludeTask4Input10, weightTen9, dependedByTen9, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weight53a = new ArrayList<String>();
    ArrayList<String> dependedBy53a = new ArrayList<String>();
    ArrayList<String> taskNumber523 = AppUtils2.addPairToLists(taskNumberTen, "APP_SUPER2ATTACHBASEEND_END", weight53a, "APP_ATTACHBASE2SUPER_END");
    dependedBy53a.add("APP_ATTACHBASE2SUPER_END");
    taskNumber523.add("all");
    ArrayList<String> taskNumber524 = AppUtils2.putInitTask(taskIndexs, "APP_SUPER2ATTACHBASEEND_START",
        new InitTaskInfo("APP_SUPER2ATTACHBASEEND_START", true, 524.4975F, taskNumber523, taskNumberTen, weight53a, dependedBy53a, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weight46 = new ArrayList<String>();
    ArrayList<String> dependedBy46 = new ArrayList<String>();
    ArrayList<String> taskNumber16 = AppUtils2.addPairToLists(taskNumber524, "MAIN_SUPER2ONCREATEEND_START", weight46, "MAIN_ONCREATE2SUPER_START");
    dependedBy46.add("MAIN_ONCREATE2SUPER_START");
    taskNumber16.add("main");
    ArrayList<String> inCludeTask68Input6 = AppUtils2.putInitTask(taskIndexs, "MAIN_ONCREATE2SUPER_END",
        new InitTaskInfo("MAIN_ONCREATE2SUPER_END", true, 7.4975123F, taskNumber16, taskNumber524, weight46, dependedBy46, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weight77 = new ArrayList<String>();
    ArrayList<String> dependedBy77 = new ArrayList<String>();
    ArrayList<String> inCludeTask6Input7 = AppUtils2.addPairToLists(inCludeTask68Input6, "SPLASH_SUPER2ONRESUMEEND_END", weight77, "SPLASH_ONRESUME2SUPER_END");
    dependedBy77.add("SPLASH_ONRESUME2SUPER_END");
    inCludeTask6Input7.add("main");
    ArrayList<String> inCludeTask7Input7 = AppUtils2.putInitTask(taskIndexs, "SPLASH_SUPER2ONRESUMEEND_START",
        new InitTaskInfo("SPLASH_SUPER2ONRESUMEEND_START", true, 10.497513F, inCludeTask6Input7, inCludeTask68Input6, weight77, dependedBy77, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weightTwelve3 = new ArrayList<String>();
    ArrayList<String> dependedByTwelve3 = new ArrayList<String>();
    ArrayList<String> inCludeTask12Input3 = AppUtils2.addPairToLists(inCludeTask7Input7, "SPLASH_ONRESUME2SUPER_START", weightTwelve3, "SPLASH_SUPER2ONCREATEEND_START");
    dependedByTwelve3.add("SPLASH_SUPER2ONCREATEEND_START");
    inCludeTask12Input3.add("main");
    ArrayList<String> inCludeTask13Input3 = AppUtils2.putInitTask(taskIndexs, "SPLASH_SUPER2ONCREATEEND_END",
        new InitTaskInfo("SPLASH_SUPER2ONCREATEEND_END", true, 13.497513F, inCludeTask12Input3, inCludeTask7Input7, weightTwelve3, dependedByTwelve3, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weightSeven = new ArrayList<String>();
    ArrayList<String> dependedBySeven = new ArrayList<String>();
    ArrayList<String> inCludeTask7Input2 = AppUtils2.addPairToLists(inCludeTask13Input3, "MAIN_SUPER2ONCREATEEND_END", weightSeven, "MAIN_ONCREATE2SUPER_END");
    dependedBySeven.add("MAIN_ONCREATE2SUPER_END");
    inCludeTask7Input2.add("main");
    ArrayList<String> inCludeTask6Input2 = AppUtils2.putInitTask(taskIndexs, "MAIN_SUPER2ONCREATEEND_START",
        new InitTaskInfo("MAIN_SUPER2ONCREATEEND_START", true, 6.4975123F, inCludeTask7Input2, inCludeTask13Input3, weightSeven, dependedBySeven, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weightTwo3 = new ArrayList<String>();
    ArrayList<String> dependedByTwo3 = new ArrayList<String>();
    ArrayList<String> processList3a = new ArrayList<String>();
    inCludeTask6Input2.add("APP_SUPER2ONCREATEEND_END");
    weightTwo3.add("APP_SUPER2ONCREATEEND_START");
    weightTwo3.add("BdtrackerInitTask");
    dependedByTwo3.add("APP_SUPER2ONCREATEEND_START");
    dependedByTwo3.add("BdtrackerInitTask");
    processList3a.add("all");
    // Edge ids appear on both sides. This entry names APP_SUPER2ONCREATEEND_START and
    // BdtrackerInitTask in its sixth and seventh lists, and the blocks for those two ids added
    // CommonMonitorInitTask to their fifth lists. Adding or removing an edge means editing both
    // blocks.
    ArrayList<String> inCludeTask18Input2 = AppUtils2.putInitTask(taskIndexs, "CommonMonitorInitTask",
        new InitTaskInfo("CommonMonitorInitTask", true, 18.497513F, processList3a, inCludeTask6Input2, weightTwo3, dependedByTwo3, "com.ss.android.init.tasks.CommonMonitorInitTask", new CommonMonitorInitTask(), InitPeriod.APP_SUPER2ONCREATEEND));
    ArrayList<String> weightSix = new ArrayList<String>();
    ArrayList<String> dependedBySix = new ArrayList<String>();
    ArrayList<String> inCludeTask105Input6 = AppUtils2.addPairToLists(inCludeTask18Input2, "MAIN_ONCREATE2SUPER_START", weightSix, "SPLASH_SUPER2ONRESUMEEND_START");
    dependedBySix.add("SPLASH_SUPER2ONRESUMEEND_START");
    inCludeTask105Input6.add("main");
    ArrayList<String> inCludeTask106Input6 = AppUtils2.putInitTask(taskIndexs, "SPLASH_SUPER2ONRESUMEEND_END",
        new InitTaskInfo("SPLASH_SUPER2ONRESUMEEND_END", true, 9.497513F, inCludeTask105Input6, inCludeTask18Input2, weightSix, dependedBySix, "init_shceduler_internal_task", InitPeriod.NONE));
    ArrayList<String> weightSeven2 = new ArrayList<String>();
    ArrayList<String> dependedBySeven2 = new ArrayList<String>();
    ArrayList<String> inCludeTask7Input11 = AppUtils2.addPairToLists(inCludeTask106Input6, "SPLASH_SUPER2ONRESUMEEND_START", weightSeven2, "SPLASH_ONRESUME2SUPER_START");
    dependedBySeven2.add("SPLASH_ONRESUME2SUPER_START");
    inCludeTask7Input11.add("main");
    // The final entry is stored with a plain Map.put, so no list comes back to chain on. A block
    // appended after this one would need another source for its fifth argument.
    taskIndexs.put("SPLASH_ONRESUME2SUPER_END",
        new InitTaskInfo("SPLASH_ONRESUME2SUPER_END", true, 11.497513F, inCludeTask7Input11, inCludeTask106Input6, weightSeven2, dependedBySeven2, "init_shceduler_internal_task", InitPeriod.NONE));
  }


  /**
   * An empty list, whether first use or cleared from inside this class, triggers
   * initPeriodCollectors. The same static list is then returned.
   */
  private static List<IPeriodTaskCollector> getCollectors() {
    if (sCollectors.isEmpty()) {
      initPeriodCollectors();
    }
    return sCollectors;
  }

  /**
   * Registers the delay collectors only when the list is empty.
   */
  private static List<IDelayTaskCollector> getDelayTaskCollectors(){
    if (sDelayTaskCollectors.isEmpty()) {
      initDelayTaskCollectors();
    }
    return sDelayTaskCollectors;
  }

  /**
   * Registers the feed-show collectors only when the list is empty.
   */
  private static List<IFeedShowTaskCollector> getFeedShowTaskCollectors(){
    if (sFeedShowTaskCollectors.isEmpty()) {
      initFeedShowTaskCollectors();
    }
    return sFeedShowTaskCollectors;
  }

  /**
   * An empty map triggers a full rebuild. Once filled, the same map is returned, and emptying it
   * through the returned reference makes the next call rebuild it with new task instances.
   */
  public static Map<String, InitTaskInfo> getInitTaskIndexs() {
    if (taskIndexs.isEmpty()) {
      initTasksIndexs();
    }
    return taskIndexs;
  }

  /**
   * Builds only while the field is null. A fresh list is assigned before the loop, and each
   * collector then appends to it in registration order. If a collector throws, the field already
   * holds the partial list, and later calls return it without collecting again.
   */
  public static List<PeriodTaskInfo> getAllPeriodTaskInfo() {
    if (sPeriodTaskInfoList == null) {
      sPeriodTaskInfoList = new ArrayList<>();
      List<IPeriodTaskCollector> collectors = getCollectors();
      for (IPeriodTaskCollector collector : collectors) {
        collector.collectPeriodTask(sPeriodTaskInfoList);
      }
    }
    return sPeriodTaskInfoList;
  }

  /**
   * Same build-once pattern as getAllPeriodTaskInfo, with each delay collector appending through
   * collectDelayTask.
   */
  public static List<DelayTaskInfo> getAllDelayTaskInfo(){
    if (sDelayTaskInfoList == null) {
      sDelayTaskInfoList = new ArrayList<>();
      List<IDelayTaskCollector> collectors = getDelayTaskCollectors();
      for (IDelayTaskCollector collector : collectors) {
        collector.collectDelayTask(sDelayTaskInfoList);
      }
    }
    return sDelayTaskInfoList;
  }

  /**
   * Same build-once pattern, with each feed-show collector appending through collectTask into the
   * shared list, which is returned on every later call.
   */
  public static List<FeedShowTaskInfo> getAllFeedShowTaskInfo(){
    if (sFeedShowTaskInfoList == null) {
      sFeedShowTaskInfoList = new ArrayList<>();
      List<IFeedShowTaskCollector> collectors = getFeedShowTaskCollectors();
      for (IFeedShowTaskCollector collector : collectors) {
        collector.collectTask(sFeedShowTaskInfoList);
      }
    }
    return sFeedShowTaskInfoList;
  }
}
