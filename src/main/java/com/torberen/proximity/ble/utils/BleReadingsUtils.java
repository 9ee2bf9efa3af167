package com.torberen.proximity.ble.utils;

import com.torberen.proximity.ble.BleData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * This class is responsible for collecting consecutive BLE RSSI from each BLE device and recalculate the RSSI and TX to filter
 * unnecessary noise.
 * */
public class BleReadingsUtils {

    /**
     * Caps each holder list so that only the 100 newest samples per device are kept.
     */
    private static final int MAX_SAMPLING_SIZE = 100;
    private static final String TAG = "BleReadingsUtils";

    private final boolean autoCleanup;
    /**
     * One holder per device, created on first use and dropped only by cleanup().
     */
    private Map<BleData, ReadingsHolder> bleDataReadingsMap = new HashMap<BleData, ReadingsHolder>();

    public BleReadingsUtils() {
        this(true);
    }

    /*
     * Constructor
     *
     * autoCleanup - indicates whether the resources need to be cleaned up after recalculation.
     * */
    public BleReadingsUtils(boolean autoCleanup) {
        this.autoCleanup = autoCleanup;
    }

    // Finds ReadingsHolder in the dictionary, or creates a new one if there is no key associated with the BleData.
    private ReadingsHolder getReadingsHolder(BleData bleData) {
        ReadingsHolder readingsHolder = bleDataReadingsMap.get(bleData);
        if (readingsHolder == null) {
            readingsHolder = new ReadingsHolder();
            bleDataReadingsMap.put(bleData, readingsHolder);
        }

        return readingsHolder;
    }

    // Calculates the standard deviation on a list of integer values.
    private double getStandardDeviation(double mean, List<Integer> items) {
        List<Double> square = new ArrayList<Double>();
        for (Integer item : items) {
            Double diff = Math.pow(item - mean, 2);
            square.add(diff);
        }

        double sum = 0;
        for (Double aSquare : square) {
            sum += aSquare;
        }

        double variance = sum / square.size();
        return Math.sqrt(variance);
    }

    // Saves readings into internal dictionary
    public void addReadings(BleData bleData, int rssi, int tx) {
        ReadingsHolder readingsHolder = getReadingsHolder(bleData);

        if (rssi != 0)
            readingsHolder.addRssi(rssi);

        if (tx != 0)
            readingsHolder.addTx(tx);
    }

    // Cleans up internal temporary resources
    public void cleanup() {
        bleDataReadingsMap.clear();
    }

    // Recalculates TX and RSSI provided in the BleData objects and applies the changeset to the original objects
    public void reCalculate(Set<BleData> bleData) {
        for (BleData data : bleData) {
            ReadingsHolder readingsHolder = getReadingsHolder(data);

            data.rssi = reCalculate(readingsHolder.rssiList, data.rssi);
            data.txPower = reCalculate(readingsHolder.txList, data.txPower);
        }

        // Cleanup runs after every device in the set is processed and clears readings for all
        // devices, not only those in the set.
        if (autoCleanup) {
            cleanup();
        }
    }

    // Calculates new value for either TX or RSSI
    private int reCalculate(List<Integer> collections, int value) {
        if (collections.size() > 1) {
            double sum = 0.0;
            for (Integer integer : collections) sum += integer;
            double mean = sum / collections.size();
            double standardDeviation = getStandardDeviation(mean, collections);

            // reset sum and number of samples
            sum = 0.0;
            int numberOfSamples = 0;

            for (Integer integer : collections) {
                if (integer >= mean - standardDeviation && integer <= mean + standardDeviation) {
                    sum += integer;
                    numberOfSamples += 1;
                }
            }

            // Falls back to the unfiltered mean if no sample lies inside the band.
            mean = numberOfSamples > 0 ? (sum / numberOfSamples) : mean;
            // Rounding the negated mean sends halves away from zero, e.g. -60.5 becomes -61.
            value = -((int) Math.round(-mean));
        }

        return value;
    }

    // Helper class created to hold each device's collection of readings
    public class ReadingsHolder {
        LinkedList<Integer> rssiList = new LinkedList<Integer>();
        LinkedList<Integer> txList = new LinkedList<Integer>();

        private ReadingsHolder() {

        }

        public void addRssi(int rssi) {
            // Newest first, so removeLast drops the oldest sample.
            rssiList.addFirst(rssi);

            if (rssiList.size() > MAX_SAMPLING_SIZE)
                rssiList.removeLast();
        }

        public void addTx(int tx) {
            txList.addFirst(tx);

            if (txList.size() > MAX_SAMPLING_SIZE)
                txList.removeLast();
        }
    }
}
