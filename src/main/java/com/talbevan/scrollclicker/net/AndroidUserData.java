/*
 * Holds device details and game progress as a mutable bean that the stats upload sends whole.
 * Callers fill it through the setters or the public fields. ServerApi.buildUserDataRequest then
 * calls getHttpRequestParameters, which packs the object's fields into one JSON parameter.
 */
package com.talbevan.scrollclicker.net;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter.OutputType;

import java.util.HashMap;
import java.util.Map;

public class AndroidUserData {
	public String androidId;

	public String model;
	public String manufacturer;
	public int versionOS;
	public String versionOSRelease;
	public int buildVersionCode;
	
	/**
	 * Gold amounts are kept as strings rather than numbers, so they go into the JSON as text,
	 * exactly as the caller formatted them.
	 */
	public String gold;
	public String goldFromBeginning;
	public int mapNumber;
	public int maxMapNumber;
	/**
	 * Lifetime counters are long, so large click and kill totals fit without the int overflow that
	 * would wrap them negative.
	 */
	public long totalClicks;
	public long totalKilledMonsters;
	public long totalKilledBosses;
	public int heroes;

	public AndroidUserData() {
		
	}
	
	public String getAndroidId() {
		return androidId;
	}
	
	public int getBuildVersionCode() {
		return buildVersionCode;
	}
	
	public String getGold() {
		return gold;
	}
	
	public String getGoldFromBeginning() {
		return goldFromBeginning;
	}
	
	public int getHeroes() {
		return heroes;
	}
	
	/**
	 * Builds the stats request parameters as a single entry, "data", whose value is this object
	 * serialized by libGDX Json with strict JSON output (quoted names). The server therefore gets
	 * the whole record in one field. A new map and serializer are made on every call, so the
	 * result reflects the fields at that moment and the caller owns the returned map.
	 */
	public Map<String, String> getHttpRequestParameters() {
		Map<String, String> result = new HashMap<String, String>();
		Json json = new Json(OutputType.json);
		result.put("data", json.toJson(this));
		
		return result;
	}
	
	public String getManufacturer() {
		return manufacturer;
	}
	
	public double getMapNumber() {
		return mapNumber;
	}
	
	public double getMaxMapNumber() {
		return maxMapNumber;
	}
	
	public String getModel() {
		return model;
	}
	
	public double getTotalClicks() {
		return totalClicks;
	}
	
	public double getTotalKilledBosses() {
		return totalKilledBosses;
	}
	
	public double getTotalKilledMonsters() {
		return totalKilledMonsters;
	}
	
	public int getVersionOS() {
		return versionOS;
	}

	public String getVersionOSRelease() {
		return versionOSRelease;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}
	
	public void setBuildVersionCode(int buildVersionCode) {
		this.buildVersionCode = buildVersionCode;
	}
	
	public void setGold(String gold) {
		this.gold = gold;
	}
	
	public void setGoldFromBeginning(String goldFromBeginning) {
		this.goldFromBeginning = goldFromBeginning;
	}
	
	public void setHeroes(int heroes) {
		this.heroes = heroes;
	}
	
	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}
	
	public void setMapNumber(int mapNumber) {
		this.mapNumber = mapNumber;
	}
	
	public void setMaxMapNumber(int maxMapNumber) {
		this.maxMapNumber = maxMapNumber;
	}
	
	public void setModel(String model) {
		this.model = model;
	}
	
	public void setTotalClicks(long totalClicks) {
		this.totalClicks = totalClicks;
	}
	
	public void setTotalKilledBosses(long totalKilledBosses) {
		this.totalKilledBosses = totalKilledBosses;
	}
	
	public void setTotalKilledMonsters(long totalKilledMonsters) {
		this.totalKilledMonsters = totalKilledMonsters;
	}
	
	public void setVersionOS(int versionOS) {
		this.versionOS = versionOS;
	}


	public void setVersionOSRelease(String versionOSRelease) {
		this.versionOSRelease = versionOSRelease;
	}
	
}
