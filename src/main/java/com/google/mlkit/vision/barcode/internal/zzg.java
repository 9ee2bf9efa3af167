/*
 * Declares accessors for a barcode's fields: bounds, corner points, two strings, raw bytes, two
 * ints and typed payloads such as email, phone, Wi-Fi, location, event, contact and license data,
 * so any source can be read through one shape.
 */
package com.google.mlkit.vision.barcode.internal;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.mlkit.vision.barcode.Barcode;

/** Encapsulates all possible fields like Barcode class. */
public interface zzg {
    Rect zza();
    Point[] zzb();
    String zzc();
    byte[] zzd();
    String zze();
    int zzf();
    int zzg();
    Barcode.Email zzh();
    Barcode.Phone zzi();
    Barcode.Sms zzj();
    Barcode.WiFi zzk();
    Barcode.UrlBookmark zzl();
    Barcode.GeoPoint zzm();
    Barcode.CalendarEvent zzn();
    Barcode.ContactInfo zzo();
    Barcode.DriverLicense zzp();
}
