/*
 * Copies selected fields of Android ActivityInfo records into ActivityInfoEntry objects and
 * converts the resulting list to and from bytes with Java object serialization. The constructor
 * fills activities, toBytes writes that list, and the static fromBytes reads such bytes back as a
 * plain list rather than as an ActivityInfoList.
 */
package app.core;

import android.content.pm.ActivityInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class ActivityInfoList {
	/**
	 * Stays null when the constructor gets a null or empty array, and toBytes then writes a null
	 * reference.
	 */
	public ArrayList<ActivityInfoEntry> activities = null;
	
	public ActivityInfoList(ActivityInfo[] ais) {
		if (ais != null && ais.length > 0) {
			activities = new ArrayList<ActivityInfoEntry>(ais.length);
			for (int i = 0; i < ais.length; i++) {
				// Null array slots are skipped, so the list can be shorter than the input array.
				if (ais[i] != null) {
					ActivityInfoEntry aie = new ActivityInfoEntry();
					aie.configChanges = ais[i].configChanges;
					aie.flags = ais[i].flags;
					aie.labelRes = ais[i].labelRes;
					aie.launchMode = ais[i].launchMode;
					// The label is a CharSequence and is stored as a String; when absent the
					// entry's field is left unset.
					if (ais[i].nonLocalizedLabel != null)
						aie.nonLocalizedLabel = ais[i].nonLocalizedLabel.toString();
					aie.name = ais[i].name;
					aie.packageName = ais[i].packageName;
					aie.permission = ais[i].permission;
					aie.screenOrientation = ais[i].screenOrientation;
					aie.softInputMode = ais[i].softInputMode;
					aie.targetActivity = ais[i].targetActivity;
					aie.taskAffinity = ais[i].taskAffinity;
					aie.theme = ais[i].theme;
					activities.add(aie);
				}
			}
		}
	}
	
	public static ArrayList<ActivityInfoEntry> fromBytes(byte[] data) {
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		ArrayList<ActivityInfoEntry> aiea;
		try {
			bais = new ByteArrayInputStream(data);
			ois = new ObjectInputStream(bais);
			// The cast is unchecked, so element types are not verified here.
			aiea = (ArrayList<ActivityInfoEntry>)ois.readObject();
		} catch (Throwable t) {
			try {
				if (ois != null)
					ois.close();
				if (bais != null)
					bais.close();
			} catch (IOException e) {
				ErrorLogger.log(e);
			}
			return null;
		}
		// a failure while closing still returns the list that was read
		try {
			ois.close();
			bais.close();
		} catch (IOException e) {
			ErrorLogger.log(e);
		}
		return aiea;
	}
	
	public byte[] toBytes() {
		//save activity info list
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(activities);
			oos.close();
			baos.close();
			
			// Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray still
			// returns the written bytes after close.
			return baos.toByteArray();
		} catch (IOException e) {
			// write failures yield null without being logged
		} finally {
			try {
				if (oos != null)
					oos.close();
				if (baos != null)
					baos.close();
			} catch (IOException e) {
				ErrorLogger.log(e);
			}
		}
		return null;
	}
	
}
