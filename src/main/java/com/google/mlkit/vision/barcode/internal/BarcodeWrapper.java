/*
 * Adapts a Play services vision barcode to BarcodeFields. Plain values, the bounding box, corner
 * points and raw bytes come straight from the wrapped object. Each nested value, such as email,
 * phone, Wi-Fi, calendar event, licence or contact details, is copied into a newly built ML Kit
 * object on every call. A missing nested value yields null, and the only state held is the wrapped
 * barcode.
 */
package com.google.mlkit.vision.barcode.internal;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Exposes a Play services vision {@link Barcode} through {@link BarcodeFields}, converting each nested value
 * into its ML Kit counterpart.
 */
public final class BarcodeWrapper implements BarcodeFields {
   /**
    * The wrapped barcode; nothing is cached, so every getter reads its fields at call time.
    */
   private final Barcode barcode;

   @Override
   public final com.google.mlkit.vision.barcode.Barcode.Email getEmail() {
      // Builds a new Email from the four source fields in type, address, subject, body order, or
      // returns null when the barcode carries no email.
      return this.barcode.email != null
         ? new com.google.mlkit.vision.barcode.Barcode.Email(
            this.barcode.email.type, this.barcode.email.address, this.barcode.email.subject, this.barcode.email.body
         )
         : null;
   }

   @Override
   public final int getValueFormat() {
      // Passed through unchanged from the source's format field.
      return this.barcode.format;
   }

   @Override
   public final com.google.mlkit.vision.barcode.Barcode.GeoPoint getGeoPoint() {
      // Copies latitude and longitude into a new GeoPoint, or returns null when the source has
      // none.
      return this.barcode.geoPoint == null
         ? null
         : new com.google.mlkit.vision.barcode.Barcode.GeoPoint(this.barcode.geoPoint.lat, this.barcode.geoPoint.lng);
   }

   @Override
   public final byte[] getRawBytes() {
      // Returns the source's own array rather than a copy, so changes a caller makes reach the
      // wrapped barcode.
      return this.barcode.rawBytes;
   }

   @Override
   public final com.google.mlkit.vision.barcode.Barcode.CalendarEvent getCalendarEvent() {
      // The event is null only when the source event is; a null start or end inside it stays null
      // through toCalendarDateTime while the other fields are still copied.
      return this.barcode.calendarEvent == null
         ? null
         : new com.google.mlkit.vision.barcode.Barcode.CalendarEvent(
            this.barcode.calendarEvent.summary,
            this.barcode.calendarEvent.description,
            this.barcode.calendarEvent.location,
            this.barcode.calendarEvent.organizer,
            this.barcode.calendarEvent.status,
            toCalendarDateTime(this.barcode.calendarEvent.start),
            toCalendarDateTime(this.barcode.calendarEvent.end)
         );
   }

   @Override
   public final Rect getBoundingBox() {
      // Delegates to the wrapped barcode's method instead of reading a field.
      return this.barcode.getBoundingBox();
   }

   @Override
   public final int getValueType() {
      // Taken from the source's valueFormat field, while getValueFormat reads its format field.
      return this.barcode.valueFormat;
   }

   @Override
   public final com.google.mlkit.vision.barcode.Barcode.DriverLicense getDriverLicense() {
      // All fourteen licence fields are copied by position, so this list must stay in step with
      // the constructor's argument order.
      return this.barcode.driverLicense == null
         ? null
         : new com.google.mlkit.vision.barcode.Barcode.DriverLicense(
            this.barcode.driverLicense.documentType,
            this.barcode.driverLicense.firstName,
            this.barcode.driverLicense.middleName,
            this.barcode.driverLicense.lastName,
            this.barcode.driverLicense.gender,
            this.barcode.driverLicense.addressStreet,
            this.barcode.driverLicense.addressCity,
            this.barcode.driverLicense.addressState,
            this.barcode.driverLicense.addressZip,
            this.barcode.driverLicense.licenseNumber,
            this.barcode.driverLicense.issueDate,
            this.barcode.driverLicense.expiryDate,
            this.barcode.driverLicense.birthDate,
            this.barcode.driverLicense.issuingCountry
         );
   }

   @Override
   public final Point[] getCornerPoints() {
      // Like getRawBytes, this returns the source array itself.
      return this.barcode.cornerPoints;
   }

   @Override
   public final String getDisplayValue() {
      return this.barcode.displayValue;
   }

   /**
    * The barcode must not be null, because every getter dereferences it without a check.
    */
   public BarcodeWrapper(Barcode barcode) {
      this.barcode = barcode;
   }

   @Override
   public final com.google.mlkit.vision.barcode.Barcode.Sms getSms() {
      return this.barcode.sms != null
         ? new com.google.mlkit.vision.barcode.Barcode.Sms(this.barcode.sms.message, this.barcode.sms.phoneNumber)
         : null;
   }

   @Override
   public final String getRawValue() {
      return this.barcode.rawValue;
   }

   @Override
   public final com.google.mlkit.vision.barcode.Barcode.UrlBookmark getUrl() {
      return this.barcode.url != null
         ? new com.google.mlkit.vision.barcode.Barcode.UrlBookmark(this.barcode.url.title, this.barcode.url.url)
         : null;
   }

   private static com.google.mlkit.vision.barcode.Barcode.CalendarDateTime toCalendarDateTime(Barcode.CalendarDateTime time) {
      // Maps each date-time field one to one and passes null through, so callers need no separate
      // null check.
      return time == null
         ? null
         : new com.google.mlkit.vision.barcode.Barcode.CalendarDateTime(
            time.year, time.month, time.day, time.hours, time.minutes, time.seconds, time.isUtc, time.rawValue
         );
   }

   @Override
   public final com.google.mlkit.vision.barcode.Barcode.Phone getPhone() {
      return this.barcode.phone != null
         ? new com.google.mlkit.vision.barcode.Barcode.Phone(this.barcode.phone.number, this.barcode.phone.type)
         : null;
   }

   @Override
   public final com.google.mlkit.vision.barcode.Barcode.ContactInfo getContactInfo() {
      // A contact is built whenever contactInfo exists, even if every part inside it is missing.
      if (this.barcode.contactInfo == null) {
         return null;
      } else {
         com.google.mlkit.vision.barcode.Barcode.PersonName personName;
         // A missing name yields a null PersonName instead of dropping the contact.
         if (this.barcode.contactInfo.name != null) {
            personName = new com.google.mlkit.vision.barcode.Barcode.PersonName(
               this.barcode.contactInfo.name.formattedName,
               this.barcode.contactInfo.name.pronunciation,
               this.barcode.contactInfo.name.prefix,
               this.barcode.contactInfo.name.first,
               this.barcode.contactInfo.name.middle,
               this.barcode.contactInfo.name.last,
               this.barcode.contactInfo.name.suffix
            );
         } else {
            personName = null;
         }

         // Null entries in the source arrays are skipped.
         ArrayList phones = new ArrayList();
         // A missing phones array yields an empty list, never null; the same holds for emails,
         // urls and addresses below.
         if (this.barcode.contactInfo.phones != null) {
            Barcode.Phone[] phoneArray = this.barcode.contactInfo.phones;
            int phoneCount = phoneArray.length;

            // For example, phones {p1, null, p2} gives a two-element list holding copies of p1 and
            // p2 in that order.
            for (int i = 0; i < phoneCount; i++) {
               Barcode.Phone phone = phoneArray[i];
               if (phone != null) {
                  phones.add(new com.google.mlkit.vision.barcode.Barcode.Phone(phone.number, phone.type));
               }
            }
         }

         ArrayList emails = new ArrayList();
         if (this.barcode.contactInfo.emails != null) {
            Barcode.Email[] emailArray = this.barcode.contactInfo.emails;
            int emailCount = emailArray.length;

            for (int i = 0; i < emailCount; i++) {
               Barcode.Email email = emailArray[i];
               if (email != null) {
                  emails.add(new com.google.mlkit.vision.barcode.Barcode.Email(email.type, email.address, email.subject, email.body));
               }
            }
         }

         Object urls;
         if (this.barcode.contactInfo.urls != null) {
            // Unlike the other lists, urls is a fixed-size view over the source array: null
            // entries are kept, and adding or removing elements throws
            // UnsupportedOperationException.
            urls = Arrays.asList(this.barcode.contactInfo.urls);
         } else {
            urls = new ArrayList();
         }

         ArrayList addresses = new ArrayList();
         if (this.barcode.contactInfo.addresses != null) {
            Barcode.Address[] addressArray = this.barcode.contactInfo.addresses;
            int addressCount = addressArray.length;

            for (int i = 0; i < addressCount; i++) {
               Barcode.Address address = addressArray[i];
               if (address != null) {
                  // addressLines goes to the constructor as an array, without the null filtering
                  // applied to the outer arrays.
                  addresses.add(new com.google.mlkit.vision.barcode.Barcode.Address(address.type, address.addressLines));
               }
            }
         }

         return new com.google.mlkit.vision.barcode.Barcode.ContactInfo(
            personName, this.barcode.contactInfo.organization, this.barcode.contactInfo.title, phones, emails, (List<String>)urls, addresses
         );
      }
   }

   @Override
   public final com.google.mlkit.vision.barcode.Barcode.WiFi getWifi() {
      // Copies the SSID, password and encryption type into a new WiFi, or returns null when the
      // barcode has no Wi-Fi data.
      return this.barcode.wifi != null
         ? new com.google.mlkit.vision.barcode.Barcode.WiFi(this.barcode.wifi.ssid, this.barcode.wifi.password, this.barcode.wifi.encryptionType)
         : null;
   }
}
