/*
 * Builds a USB serial probe table that takes the library's default vendor/product mapping and adds
 * many more id pairs, each tied to the FTDI, CP21xx, Prolific, CH34x or CDC-ACM driver class.
 * getDefaultProbeTable starts from the base class's table. It fills one vendor-to-products map per
 * driver in a fixed order and walks each map to register every pair. getDefaultProber wraps that
 * extended table in a prober, while the constructor accepts any table the caller builds. No state
 * is kept between calls, so each call rebuilds everything from the literals.
 */
package anywheresoftware.b4a.objects;

import com.hoho.android.usbserial.driver.CdcAcmSerialDriver;
import com.hoho.android.usbserial.driver.Ch34xSerialDriver;
import com.hoho.android.usbserial.driver.Cp21xxSerialDriver;
import com.hoho.android.usbserial.driver.FtdiSerialDriver;
import com.hoho.android.usbserial.driver.ProbeTable;
import com.hoho.android.usbserial.driver.ProlificSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialProber;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds no instance behaviour to the base prober, since it overrides nothing. Its use lies in the
 * static table builder, which hides the base class's static method of the same name rather than
 * overriding it.
 */
public class UsbSerialProberExt extends UsbSerialProber {
	/**
	 * Accepts any probe table, for example one returned by getDefaultProbeTable() below, which a
	 * caller may extend with further addProduct calls before passing it in.
	 */
	public UsbSerialProberExt(ProbeTable probeTable) {
		super(probeTable);
	}
	/**
	 * The unqualified getDefaultProbeTable() here binds at compile time to this class's static
	 * method, so the prober gets the extended table. The object created is a plain
	 * UsbSerialProber, which probes the same way because this subclass adds no behaviour.
	 */
	public static UsbSerialProber getDefaultProber() {
        return new UsbSerialProber(getDefaultProbeTable());
    }	
	public static ProbeTable getDefaultProbeTable() {
		// The call must be qualified with UsbSerialProber. An unqualified call would resolve to
		// this very method and recurse until the stack overflows. Every pair added below goes on
		// top of whatever the library's default table already holds.
		final ProbeTable probeTable = UsbSerialProber.getDefaultProbeTable();

        // Vendor/product ids handled by the FTDI driver
        final Map<Integer, Integer[]> ftdiProducts = new HashMap<>();
        // Each key is a vendor id and each array lists that vendor's product ids. A vendor can
        // have only one array here, because a second put with the same key would replace the
        // earlier list in the HashMap.
        ftdiProducts.put(1027, new Integer[]{
                24582, 33650, 64506, 24578, 40592, 40832, 42704, 43960, 43961, 47120,
                47121, 47122, 47864, 48344, 48345, 48346, 48584, 49112, 49113, 49114,
                49115, 49116, 49117, 49632, 51152, 51280, 51601, 51872, 52296, 52297,
                52298, 53240, 53264, 53265, 53266, 53267, 53268, 53269, 53270, 53271,
                53360, 53361, 54904, 55096, 55097, 55168, 61552, 54152, 54153, 54154,
                54155, 54156, 54157, 54158, 54159, 54417, 55920, 55921, 55922, 55923,
                55924, 56056, 56057, 56058, 56059, 56060, 56061, 56062, 56063, 56320,
                56321, 56608, 57128, 57136, 57138, 57137, 57139, 57141, 57424, 49158,
                57344, 57345, 57346, 57348, 57350, 57352, 57353, 57354, 57576, 57577,
                57578, 57579, 57580, 57582, 57583, 57584, 57585, 57586, 57587, 57588,
                57589, 57590, 57591, 58379, 61544, 61545, 61546, 61547, 61548, 61549,
                61550, 61551, 64344, 64346, 64347, 64345, 64348, 64349, 64350, 64351,
                58656, 58696, 59080, 59136, 59400, 59401, 59402, 59403, 59404, 59405,
                59406, 59407, 59528, 59529, 59530, 59531, 59532, 59533, 59534, 59535,
                60048, 60384, 60552, 60553, 60706, 60788, 60787, 60786, 60785, 60952,
                61160, 61161, 61162, 61163, 61164, 61165, 61166, 61167, 61264, 61265,
                61632, 61640, 61673, 61678, 61960, 62160, 62400, 62401, 62402, 62536,
                62537, 62538, 62539, 62540, 62560, 63104, 63568, 63952, 63953, 63954,
                63955, 63956, 63957, 64000, 64001, 64002, 64003, 64004, 64005, 64006,
                64120, 64208, 64240, 64624, 64625, 64626, 64627, 64642, 64650, 64651,
                64608, 64864, 65312, 63575, 64016, 64136, 64409, 64520, 64521, 64522,
                64523, 64524, 64525, 64526, 64527, 65080, 65280, 65336, 65337, 65338,
                65339, 65340, 65341, 65342, 65343, 65448, 64051, 35480, 57504, 57505,
                37752, 889, 37754, 37756, 39016, 48288, 48289, 48290, 48292, 59177,
                54648, 65304, 65308, 65309, 8375, 1811, 62984, 62987, 63424, 35368,
                43345, 36360, 17, 34768, 0
        });
        ftdiProducts.put(1003, new Integer[]{8457});
        ftdiProducts.put(1110, new Integer[]{61440, 61441});
        ftdiProducts.put(1412, new Integer[]{45088});
        ftdiProducts.put(1607, new Integer[]{256});
        ftdiProducts.put(1742, new Integer[]{33553});
        ftdiProducts.put(1747, new Integer[]{644});
        ftdiProducts.put(2134, new Integer[]{
                44033, 44034, 44035, 44049, 44050, 44054, 44055, 44056, 44057, 44069, 44070, 44071, 44083,
                44084, 44105, 44112, 47618
        });
        ftdiProducts.put(2364, new Integer[]{1537, 1793});
        ftdiProducts.put(2765, new Integer[]{768});
        ftdiProducts.put(2873, new Integer[]{259, 1057});
        ftdiProducts.put(3110, new Integer[]{4, 24, 9, 10, 11, 12, 13, 16, 17, 18, 19});
        ftdiProducts.put(3123, new Integer[]{16});
        // Product 8449 appears twice in this list. The second registration maps the same pair to
        // the same driver class, so it does not change the result.
        ftdiProducts.put(3154, new Integer[]{
                8449, 8449, 8450, 8451, 8452, 36896, 8721, 8737, 8722, 8738, 8723, 8739, 9233, 9249, 9265,
                9281, 9234, 9250, 9266, 9282, 9235, 9251, 9267, 9283, 10257, 10273, 10289, 10305, 10321, 10337, 10353,
                10369, 10258, 10274, 10290, 10306, 10322, 10338, 10354, 10370, 10259, 10275, 10291, 10307, 10323, 10339,
                10355, 10371, 41002, 41003, 41004, 41005
        });
        ftdiProducts.put(3180, new Integer[]{1202});
        ftdiProducts.put(3197, new Integer[]{5});
        ftdiProducts.put(3386, new Integer[]{768});
        ftdiProducts.put(3398, new Integer[]{8224, 8225});
        ftdiProducts.put(3533, new Integer[]{1});
        ftdiProducts.put(3988, new Integer[]{1, 5});
        ftdiProducts.put(4056, new Integer[]{1});
        ftdiProducts.put(4158, new Integer[]{1000});
        ftdiProducts.put(4173, new Integer[]{12288, 12290, 12294});
        ftdiProducts.put(4617, new Integer[]{4098, 4102});
        ftdiProducts.put(4749, new Integer[]{1});
        ftdiProducts.put(4930, new Integer[]{514});
        ftdiProducts.put(5207, new Integer[]{20760});
        ftdiProducts.put(5562, new Integer[]{3, 43});
        ftdiProducts.put(6017, new Integer[]{3120});
        // 40549 is repeated here as well. As with 8449 above, the repeat registers an identical
        // vendor, product and driver triple.
        ftdiProducts.put(8448, new Integer[]{
                36865, 40528, 40529, 40530, 40531, 40532, 40533, 40534, 40535, 40536, 40537, 40538, 40539,
                40540, 40541, 40542, 40543, 40544, 40545, 40546, 40547, 40548, 40549, 40549, 40550, 40551, 40552, 40553,
                40554
        });
        ftdiProducts.put(6770, new Integer[]{
                4096, 4097, 4098, 4101, 4103, 4104, 4105, 4109, 4110, 4111, 4113, 4114, 4115, 4116, 4117,
                4118
        });
        ftdiProducts.put(5724, new Integer[]{2});
        ftdiProducts.put(6777, new Integer[]{24577});
        ftdiProducts.put(6973, new Integer[]{
                256, 257, 258, 259, 260, 261, 262, 263, 264, 265, 266, 267, 268, 269, 270, 271, 272, 273,
                274, 275, 276, 277, 278, 279, 280, 281, 282, 283, 284, 285, 286, 287, 288, 289, 290, 291, 292, 293, 294,
                295, 296, 297, 298, 299, 300, 302, 303, 304
        });
        ftdiProducts.put(7057, new Integer[]{100});
        ftdiProducts.put(7113, new Integer[]{24577});
        ftdiProducts.put(7180, new Integer[]{258});
        ftdiProducts.put(7409, new Integer[]{1, 65});
        ftdiProducts.put(1155, new Integer[]{14150, 14151});
        ftdiProducts.put(20560, new Integer[]{
                256, 257, 258, 259, 260, 261, 262, 263, 768, 769, 1024, 1280, 1792, 2048, 2304, 2560,
                2816, 3072, 3328, 3584, 3840, 4096, 32768, 32769, 32770, 32771, 32772, 32773
        });
        ftdiProducts.put(40584, new Integer[]{40591});
        ftdiProducts.put(57070, new Integer[]{768, 767, 770, 771});
        ftdiProducts.put(1489, new Integer[]{
                4097, 4098, 4099, 4100, 4113, 4115, 8193, 8194, 8195, 8209, 8210, 8225, 8226, 8227, 8228,
                12305, 12306, 20481, 24577, 28673, 32769, 32770, 32771, 32772, 36865, 36866, 36867, 36868, 36869, 36870,
                36871, 36872
        });
        // HashMap iteration order is unspecified. Keys within one map are distinct vendors, so the
        // order only changes which pair is added first, not which pairs end up in the table.
        for (final Map.Entry<Integer, Integer[]> vendorProducts : ftdiProducts.entrySet()) {
            // getKey() is auto-unboxed to int. Every key is a non-null literal, so the unboxing
            // cannot throw.
            final int vendorId = vendorProducts.getKey();
            // Each Integer element is unboxed in turn. For vendor 1027 this yields pairs such as
            // (1027, 24582), then (1027, 33650), and so on through its whole list.
            for (final int productId : vendorProducts.getValue()) {
                // addProduct is called once per pair, so the number of calls for this driver
                // equals the total length of all the arrays above.
                probeTable.addProduct(vendorId, productId, FtdiSerialDriver.class);
            }
        }

        // Vendor/product ids handled by the CP21xx driver
        final Map<Integer, Integer[]> cp210xProducts = new HashMap<>();
        // The same layout as the FTDI map, with one array of product ids per vendor key,
        // registered below against the CP21xx driver.
        cp210xProducts.put(1115, new Integer[]{83});
        cp210xProducts.put(1137, new Integer[]{1642});
        cp210xProducts.put(1161, new Integer[]{57344, 57347});
        cp210xProducts.put(1861, new Integer[]{4096});
        cp210xProducts.put(2118, new Integer[]{4352});
        cp210xProducts.put(2278, new Integer[]{21761});
        cp210xProducts.put(2301, new Integer[]{10});
        cp210xProducts.put(3053, new Integer[]{4352, 4353});
        cp210xProducts.put(4047, new Integer[]{4099, 4100, 4102});
        cp210xProducts.put(4062, new Integer[]{51717});
        cp210xProducts.put(4262, new Integer[]{43558});
        cp210xProducts.put(4267, new Integer[]{4293});
        cp210xProducts.put(4277, new Integer[]{44144});
        cp210xProducts.put(4292, new Integer[]{
                3985, 4353, 5633, 32778, 32827, 32836, 32846, 32851, 32852, 32870, 32879, 32890, 32964,
                32970, 32989, 33014, 33045, 33085, 33087, 33098, 33099, 33110, 33118, 33119, 33163, 33183, 33190, 33193,
                33196, 33197, 33224, 33250, 33255, 33256, 33266, 33304, 33323, 33387, 33409, 33427, 33529, 33601, 33666,
                33704, 33752, 33809, 33816, 33902, 33911, 34282, 34283, 34296, 34404, 34405, 34652, 34980, 34981, 60001,
                60003, 60026, 60027, 60032, 61441, 61442, 61443, 61444
        });
        // Vendor 4293 is a different key from 4292 above, so it gets its own entry instead of
        // replacing 4292's long list.
        cp210xProducts.put(4293, new Integer[]{60001});
        cp210xProducts.put(4302, new Integer[]{60010});
        cp210xProducts.put(5037, new Integer[]{39321});
        cp210xProducts.put(5461, new Integer[]{4});
        cp210xProducts.put(5738, new Integer[]{513, 769, 771, 772, 773, 1025, 257});
        cp210xProducts.put(5846, new Integer[]{1});
        cp210xProducts.put(5852, new Integer[]{16, 17, 18, 21});
        cp210xProducts.put(6056, new Integer[]{1, 5});
        cp210xProducts.put(6132, new Integer[]{43690});
        cp210xProducts.put(6211, new Integer[]{512});
        cp210xProducts.put(6383, new Integer[]{57359});
        cp210xProducts.put(6875, new Integer[]{1});
        cp210xProducts.put(7139, new Integer[]{1958});
        cp210xProducts.put(7721, new Integer[]{258, 1281});
        cp210xProducts.put(8121, new Integer[]{
                256, 512, 513, 514, 515, 768, 769, 770, 771, 1024, 1025, 1026, 1027, 1028, 1536, 1537,
                1538, 1792, 1793
        });
        cp210xProducts.put(12693, new Integer[]{61840, 62080, 62081});
        cp210xProducts.put(16700, new Integer[]{38144});
        cp210xProducts.put(6408, new Integer[]{8977});
        cp210xProducts.put(9221, new Integer[]{3});
        // Identical loop shape to the FTDI one, differing only in the driver class passed to
        // addProduct. A change to the registration logic must be made in each of these loops.
        for (final Map.Entry<Integer, Integer[]> vendorProducts : cp210xProducts.entrySet()) {
            final int vendorId = vendorProducts.getKey();
            for (final int productId : vendorProducts.getValue()) {
                probeTable.addProduct(vendorId, productId, Cp21xxSerialDriver.class);
            }
        }

        // Vendor/product ids handled by the Prolific driver; added after CP21xx so shared ids end up here
        final Map<Integer, Integer[]> prolificProducts = new HashMap<>();
        // Prolific pairs are collected the same way. Some vendor keys here also occur in earlier
        // maps, which only matters where the product id matches too.
        prolificProducts.put(1189, new Integer[]{16423});
        prolificProducts.put(1659, new Integer[]{1211, 4660, 43680, 43682, 1553, 1554, 1545, 13082, 775, 1123});
        prolificProducts.put(1351, new Integer[]{8200});
        prolificProducts.put(1367, new Integer[]{8200});
        prolificProducts.put(1211, new Integer[]{2563, 2574});
        prolificProducts.put(1390, new Integer[]{20483, 20484});
        prolificProducts.put(3770, new Integer[]{4224, 8320});
        prolificProducts.put(3575, new Integer[]{1568});
        // Vendor 1412 also appears in the FTDI map, but with product 45088 rather than 45056.
        // These are distinct pairs and do not compete for a driver.
        prolificProducts.put(1412, new Integer[]{45056});
        prolificProducts.put(9336, new Integer[]{8200});
        prolificProducts.put(5203, new Integer[]{16422});
        prolificProducts.put(1841, new Integer[]{1320, 8195});
        prolificProducts.put(24969, new Integer[]{8296});
        prolificProducts.put(4599, new Integer[]{735});
        prolificProducts.put(1256, new Integer[]{32769});
        prolificProducts.put(4597, new Integer[]{1, 3, 4, 5});
        // Vendor 1861 also appears in the CP21xx map, but with product 4096 rather than 1, so
        // again the two pairs are distinct.
        prolificProducts.put(1861, new Integer[]{1});
        prolificProducts.put(1931, new Integer[]{4660});
        // The pair (4277, 44144) is also in the CP21xx map, so it is registered twice with
        // different driver classes. Moving either section would change which class is registered
        // last for it.
        prolificProducts.put(4277, new Integer[]{44144});
        prolificProducts.put(1947, new Integer[]{39});
        prolificProducts.put(1043, new Integer[]{8449});
        prolificProducts.put(3669, new Integer[]{4363});
        prolificProducts.put(1293, new Integer[]{599});
        prolificProducts.put(1423, new Integer[]{38688});
        prolificProducts.put(4598, new Integer[]{8193});
        prolificProducts.put(1962, new Integer[]{42});
        prolificProducts.put(1453, new Integer[]{4026});
        prolificProducts.put(21362, new Integer[]{8963});
        prolificProducts.put(1008, new Integer[]{2873, 12601, 12857, 13604});
        prolificProducts.put(1208, new Integer[]{1313, 1314});
        prolificProducts.put(1356, new Integer[]{1079});
        prolificProducts.put(4525, new Integer[]{1});
        prolificProducts.put(2915, new Integer[]{25904});
        prolificProducts.put(2956, new Integer[]{8963});
        prolificProducts.put(4362, new Integer[]{4432});
        // This loop runs after the CP21xx loop above. The relative order of the two loops is what
        // the shared pair at vendor 4277 depends on.
        for (final Map.Entry<Integer, Integer[]> vendorProducts : prolificProducts.entrySet()) {
            final int vendorId = vendorProducts.getKey();
            for (final int productId : vendorProducts.getValue()) {
                probeTable.addProduct(vendorId, productId, ProlificSerialDriver.class);
            }
        }

        // Vendor/product ids handled by the CH34x driver
        final Map<Integer, Integer[]> ch340Products = new HashMap<>();
        // Only two vendors, each with a single product, so this section adds exactly two pairs.
        ch340Products.put(17224, new Integer[]{21795});
        ch340Products.put(6790, new Integer[]{1093});
        // Same registration pattern again, this time against the CH34x driver class.
        for (final Map.Entry<Integer, Integer[]> vendorProducts : ch340Products.entrySet()) {
            final int vendorId = vendorProducts.getKey();
            for (final int productId : vendorProducts.getValue()) {
                probeTable.addProduct(vendorId, productId, Ch34xSerialDriver.class);
            }
        }

        // A lone pair needs no map, so it is registered directly against the CDC-ACM driver. It is
        // added last, after every map-based section.
        probeTable.addProduct(4660, 2, CdcAcmSerialDriver.class);

        // The returned table holds the library defaults plus every pair registered above. Each
        // call repeats all of this work, so the cost is paid on every call.
        return probeTable;
    }

}
