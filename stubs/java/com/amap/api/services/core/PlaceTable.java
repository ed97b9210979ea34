// Part of the Amap search stand-in: the small place list (classpath amap/places.tsv) that stands
// in for Amap's server, with the distance formula the search services share.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceTable {

    public static final String RESOURCE = "amap/places.tsv";

    private static final double EARTH_RADIUS = 6371000.0;

    private static List<Place> places;

    private PlaceTable() {
    }

    /**
     * One row of the table.
     */
    public static final class Place {
        public final String id;
        public final String name;
        public final String address;
        public final double latitude;
        public final double longitude;
        public final String province;
        public final String city;
        public final String district;
        public final String adCode;
        public final String cityCode;

        Place(String id, String[] cols) {
            this.id = id;
            this.name = cols[0].trim();
            this.address = cols[1].trim();
            this.latitude = Double.parseDouble(cols[2].trim());
            this.longitude = Double.parseDouble(cols[3].trim());
            this.province = cols[4].trim();
            this.city = cols[5].trim();
            this.district = cols[6].trim();
            this.adCode = cols[7].trim();
            this.cityCode = cols[8].trim();
        }

        /**
         * Province, city (once when it equals the province) and district.
         */
        public String area() {
            return city.equals(province) ? province + district : province + city + district;
        }

        /**
         * The area followed by the street address.
         */
        public String formatAddress() {
            return area() + address;
        }

        /**
         * True when city is this place's city given as a name ("武汉市" or "武汉"), a city code
         * ("027") or a city adcode ("420100").
         */
        public boolean inCity(String cityArg) {
            if (cityArg == null) {
                return false;
            }
            String c = cityArg.trim();
            if (c.length() == 0) {
                return false;
            }
            if (c.equals(city) || c.equals(cityCode)) {
                return true;
            }
            if (city.endsWith("市") && c.equals(city.substring(0, city.length() - 1))) {
                return true;
            }
            return adCode.length() == 6 && c.equals(adCode.substring(0, 4) + "00");
        }

        public PoiItem toPoiItem(double fromLat, double fromLng, boolean withDistance) {
            PoiItem item = new PoiItem(id, new LatLonPoint(latitude, longitude), name, address);
            item.setAdName(district);
            item.setAdCode(adCode);
            if (withDistance) {
                item.setDistance((int) Math.round(distance(fromLat, fromLng, latitude, longitude)));
            }
            return item;
        }
    }

    /**
     * All places in file order; read once from the class path.
     */
    public static synchronized List<Place> all() {
        if (places == null) {
            places = Collections.unmodifiableList(load());
        }
        return places;
    }

    private static List<Place> load() {
        List<Place> list = new ArrayList<>();
        ClassLoader loader = PlaceTable.class.getClassLoader();
        InputStream in = loader == null ? null : loader.getResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IllegalStateException("place table " + RESOURCE + " is not on the class path");
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            int row = 0;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0 || line.startsWith("#")) {
                    continue;
                }
                String[] cols = line.split("\t");
                if (cols.length < 9) {
                    throw new IllegalStateException("bad row in " + RESOURCE + ": " + line);
                }
                row++;
                list.add(new Place(String.format("P%04d", row), cols));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + RESOURCE, e);
        }
        return list;
    }

    /**
     * Great-circle distance in metres (haversine formula).
     */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }
}
