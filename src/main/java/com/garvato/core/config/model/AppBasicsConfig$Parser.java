/*
 * Turns the flat key-to-string map given to this DataParser into one AppBasicsData. parse checks
 * each key in turn, and a missing key leaves its field as a new AppBasicsData holds it. Plain
 * values are copied or converted directly. JSON values are opened with JSONObject and one named
 * member is read. The last twelve keys are passed whole to methods of AppBasicsData. A
 * JSONException only logs and skips its one field, so later keys are still read; a number that
 * fails to parse is not caught and ends parse.
 */
package com.garvato.core.config.model;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppBasicsConfig$Parser
  implements DataParser<AppBasicsData>
{
  /**
   * Builds a fresh AppBasicsData on every call, so every field set here comes from this one map
   * and no result is shared between calls.
   */
  @Override
  public AppBasicsData parse(Map<String, String> map)
  {
    // Publess supplies the Gson used for the list map and the logger used by every catch below.
    Gson gson = Publess.gson();
    AppBasicsData data = new AppBasicsData();
    String value = map.get("universal_json_support_type");
    if (value != null) {
      // The anonymous TypeToken subclass keeps the generic type Map<String, List<String>> past
      // erasure, so Gson builds typed lists; for example {"a":["x","y"]} gives key a mapped to [x,
      // y]. A Gson syntax exception is not caught here and leaves parse.
      data.mapConfig = gson.fromJson(value, new TypeToken<Map<String, List<String>>>()
      {
      }.getType());
    }
    value = map.get("HappyCampTip");
    if (value != null)
    {
      try
      {
        JSONObject json = new JSONObject(value);
        // Reads the member as a string and converts it, so {"visible":"1"} gives 1. A missing
        // member throws JSONException, which the catch below handles; a non-numeric string throws
        // NumberFormatException, which that catch does not cover.
        data.mShowHappyCampTip = Integer.valueOf(json.getString("visible"));
      }
      catch (JSONException e)
      {
        Publess.logger().e(e);
      }
    }
    value = map.get("TabLocation");
    if (value != null) {
      data.mTabLocation = value;
    }
    value = map.get("DNSv2");
    if (value != null) {
      data.mDNSv2 = value;
    }
    value = map.get("OKHttp");
    if (value != null) {
      data.mOKHttp = value;
    }
    // FreeTrafficAreaConfig is parsed twice, once per member, so each field has its own try. With
    // only {"gridTitle":"Free"}, mGridTitle becomes Free, while the gridIconUrl read below throws,
    // logs, and leaves mGridIconUrl as it was.
    value = map.get("FreeTrafficAreaConfig");
    if (value != null)
    {
      try
      {
        JSONObject json = new JSONObject(value);
        data.mGridTitle = json.getString("gridTitle");
      }
      catch (JSONException e)
      {
        Publess.logger().e(e);
      }
    }
    // Second pass over the same value. Merging the two reads into one try would let a missing
    // gridTitle also drop gridIconUrl.
    value = map.get("FreeTrafficAreaConfig");
    if (value != null)
    {
      try
      {
        JSONObject json = new JSONObject(value);
        data.mGridIconUrl = json.getString("gridIconUrl");
      }
      catch (JSONException e)
      {
        Publess.logger().e(e);
      }
    }
    value = map.get("onepiece_live_home");
    if (value != null) {
      data.mOnePieceLiveHome = value;
    }
    // AsyncContent, AsyncContentGuide, ForceBindPhone and WatchDogKiller below use the same
    // one-member-per-try pattern, so each member can fail on its own.
    value = map.get("AsyncContent");
    if (value != null)
    {
      try
      {
        JSONObject json = new JSONObject(value);
        data.mAsyncContentShowCount = Integer.valueOf(json.getString("showCount"));
      }
      catch (JSONException e)
      {
        Publess.logger().e(e);
      }
    }
    value = map.get("AsyncContent");
    if (value != null)
    {
      try
      {
        JSONObject json = new JSONObject(value);
        data.mAsyncContentDiversionHomeExposeTime = Integer.valueOf(json.getString("diversion_home_expose_time"));
      }
      catch (JSONException e)
      {
        Publess.logger().e(e);
      }
    }
    value = map.get("AsyncContentExemptionSwitch");
    if (value != null)
    {
      try
      {
        JSONObject json = new JSONObject(value);
        data.mAsyncContentExemptionSwitch = Integer.valueOf(json.getString("isOpen"));
      }
      catch (JSONException e)
      {
        Publess.logger().e(e);
      }
    }
    value = map.get("AsyncContentGuide");
    if (value != null)
    {
      try
      {
        JSONObject json = new JSONObject(value);
        data.mAsyncContentGuideShowCount = Integer.valueOf(json.getString("showCount"));
      }
      catch (JSONException e)
      {
        Publess.logger().e(e);
      }
    }
    value = map.get("AsyncContentGuide");
    if (value != null)
    {
      try
      {
        JSONObject json = new JSONObject(value);
        data.mAsyncContentGuideStayTime = Integer.valueOf(json.getString("stayTime"));
      }
      catch (JSONException e)
      {
        Publess.logger().e(e);
      }
    }
    value = map.get("homePageExposeAndJoinChannelReport");
    if (value != null)
    {
      try
      {
        JSONObject json = new JSONObject(value);
        // The member name switch also appears under ForceBindPhone, CrashSdkFd and
        // MemoryOptConfig; each is read from its own object, so they do not clash.
        data.homePageExposeAndJoinChannelReport = Integer.valueOf(json.getString("switch"));
      }
      catch (JSONException e)
      {
        Publess.logger().e(e);
      }
    }
    value = map.get("bindingPhoneSkipCount");
    if (value != null)
    {
      try
      {
        JSONObject json = new JSONObject(value);
        data.mBingPhoneSkipCount = Integer.valueOf(json.getString("skipcount"));
      }
      catch (JSONException e)
      {
        Publess.logger().e(e);
      }
    }
    value = map.get("ForceBindPhone");
    if (value != null)
    {
      try
      {
        JSONObject json = new JSONObject(value);
        data.mForceBindPhone = Integer.valueOf(json.getString("switch"));
      }
      catch (JSONException e)
      {
        Publess.logger().e(e);
      }
    }
    value = map.get("ForceBindPhone");
    if (value != null)
    {
      try
      {
        JSONObject json = new JSONObject(value);
        data.mPartRegisterForceBindPhone = Integer.valueOf(json.getString("partRegisterSwitch"));
      }
      catch (JSONException e)
      {
        Publess.logger().e(e);
      }
    }
    value = map.get("DidNotJoinChannelAfterTheHomePageAppeared");
    if (value != null)
    {
      // Unlike its neighbours, this value is a bare number, not JSON, and has no try. "1" gives 1,
      // while "abc" throws NumberFormatException out of parse and the keys after it are never
      // read.
      data.mDidNotJoinChannelAfterTheHomePageAppeared = Integer.valueOf(value);
    }

    value = map.get("headLinesRefreshInterval");
    if (value != null)
    {
      try
      {
        JSONObject json = new JSONObject(value);
        // Uses Long.valueOf, so intervals beyond the int range, such as "3000000000", still parse.
        data.mDiscoveryHeadLinesRefreshInterval = Long.valueOf(json.getString("refreshInterval"));
      }
      catch (JSONException e)
      {
        Publess.logger().e(e);
      }
    }
    value = map.get("DiscoverAsyncContent");
    if (value != null)
    {
      try
      {
        JSONObject json = new JSONObject(value);
        data.mDiscoveryExposeTime = Integer.valueOf(json.getString("diversion_home_expose_time"));
      }
      catch (JSONException e)
      {
        Publess.logger().e(e);
      }
    }
    value = map.get("LowEndModels");
    if (value != null)
    {
      try
      {
        JSONObject json = new JSONObject(value);
        data.isLowEndModel = Integer.valueOf(json.getString("isLowEndModel"));
      }
      catch (JSONException e)
      {
        Publess.logger().e(e);
      }
    }
    value = map.get("splash_request_timeout");
    if (value != null)
    {
      // The raw value is not JSON: "1.5" gives 1.5f, and a non-numeric value throws
      // NumberFormatException out of parse, as with the bare integer above.
      data.advertiseRequestTimeout = Float.valueOf(value);
    }
    value = map.get("ThreadOptConfig");
    if (value != null)
    {
      try
      {
        JSONObject json = new JSONObject(value);
        data.mThreadOptSwitch = Integer.valueOf(json.getString("switch749"));
      }
      catch (JSONException e)
      {
        Publess.logger().e(e);
      }
    }
    value = map.get("ResizeBitmapConfig");
    if (value != null)
    {
      try
      {
        JSONObject json = new JSONObject(value);
        data.mResizeBitmapConfig = Integer.valueOf(json.getString("open"));
      }
      catch (JSONException e)
      {
        Publess.logger().e(e);
      }
    }
    value = map.get("WatchDogKiller");
    if (value != null)
    {
      try
      {
        JSONObject json = new JSONObject(value);
        data.mWatchDogKillerOpenAbove9 = Integer.valueOf(json.getString("open_above_9"));
      }
      catch (JSONException e)
      {
        Publess.logger().e(e);
      }
    }
    value = map.get("WatchDogKiller");
    if (value != null)
    {
      try
      {
        JSONObject json = new JSONObject(value);
        data.mWatchDogKillerDebugEnable = Integer.valueOf(json.getString("debug_enable"));
      }
      catch (JSONException e)
      {
        Publess.logger().e(e);
      }
    }
    value = map.get("CrashSdkFd");
    if (value != null)
    {
      try
      {
        JSONObject json = new JSONObject(value);
        data.mCrashSdkFdSwitch = Integer.valueOf(json.getString("switch"));
      }
      catch (JSONException e)
      {
        Publess.logger().e(e);
      }
    }
    value = map.get("MemoryOptConfig");
    if (value != null)
    {
      try
      {
        JSONObject json = new JSONObject(value);
        data.memoryOptConfig = Integer.valueOf(json.getString("switch"));
      }
      catch (JSONException e)
      {
        Publess.logger().e(e);
      }
    }
    // From here each raw string goes unparsed to an AppBasicsData method, which decides how to
    // read it. Those calls change data in place, and nothing they return is used here.
    value = map.get("SickTestSwitcher");
    if (value != null) {
      data.parseSickTestSwitcher(value);
    }
    value = map.get("Web_Redirect_Config");
    if (value != null) {
      data.parseWebRedirect(value);
    }
    value = map.get("live_game_config");
    if (value != null) {
      data.parseLiveGameConfig(value);
    }
    value = map.get("gslb");
    if (value != null) {
      data.parseGslbConfig(value);
    }
    value = map.get("cronet_config");
    if (value != null) {
      data.parseCronetConfig(value);
    }
    value = map.get("cronet_priority_config");
    if (value != null) {
      data.parseCronetPriorityConfig(value);
    }
    value = map.get("cronet_persist_config");
    if (value != null) {
      data.parseCronetPersistConfig(value);
    }
    value = map.get("https");
    if (value != null) {
      data.parseHttpsConfig(value);
    }
    value = map.get("domain_merge_config");
    if (value != null) {
      data.parseDomainConfig(value);
    }
    value = map.get("quic_config");
    if (value != null) {
      data.parseQuicConfig(value);
    }
    value = map.get("HiidoEventConfig");
    if (value != null) {
      data.parseHiidoEventConfig(value);
    }
    value = map.get("immersionWhiteList");
    if (value != null) {
      data.getImmersionConfig(value);
    }
    // Fields whose keys were absent, or whose parse failed with JSONException, keep the defaults
    // of a new AppBasicsData.
    return data;
  }
}
