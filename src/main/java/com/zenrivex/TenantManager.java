/*
 * Keeps the app's tenant selection and a fixed table of tenant ids to labels. One eager instance
 * is created at class load, and its constructor fills the table. getTenants pairs the ids from the
 * tenants integer resource with names from UserSession's static tenant list, so that list must be
 * set first or the names come back null. setSelectedTenant writes the chosen id to AppPreferences
 * and then keeps the Tenant in memory.
 */
package com.zenrivex;

import android.content.Context;

import com.cotel.tv.R;
import com.util.AppPreferences;
import com.util.UserSession;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

public class TenantManager {

    /**
     * Created when the class loads; the constructor needs no Context, so the table is ready before
     * getTenantIds is ever called.
     */
    static TenantManager instance = new TenantManager();

    /**
     * Kept as a String, the same form in which setSelectedTenant passes ids to AppPreferences.
     */
    public static final String DEFAULT_TENANT = "1";

    UserSession appManager;

    /**
     * Null until setSelectedTenant runs; only set in memory, not restored from AppPreferences
     * here.
     */
    private Tenant selectedTenant = null;

    /**
     * Hashtable keyed by id; its enumeration order does not follow the order of the puts.
     */
    private Dictionary<Integer, String> tenants = new Hashtable<>();

    /**
     * The public constructor lets other instances exist beside the shared one; each fills its own
     * table. The map returned by getTenantsList is discarded here because it is the same field.
     */
    public TenantManager() {
        getTenantsList();
    }

    public static TenantManager getInstance() {
        return instance;
    }

    /**
     * Hashtable.get returns null for an id missing from UserSession's list, unlike
     * UserSession.getHardcodedTenantName, which returns ""; a null list would throw here.
     */
    public String getName(int tenantId){
        return UserSession.getTenantList().get(tenantId);
    }

    public Tenant getSelectedTenant() {
        return selectedTenant;
    }

    /**
     * Ids come from the tenants integer-array resource in its declared order, read fresh on each
     * call.
     */
    public int[] getTenantIds(Context context) {
        return context.getResources().getIntArray(R.array.tenants);
    }

    /**
     * One Tenant per resource id, in resource order: with ids {1, 3} and a UserSession list
     * holding only id 1, the result is Tenant(1, its name) and Tenant(3, null).
     */
    public List<Tenant> getTenants(Context context) {
        int[] ids = getTenantIds(context);
        ArrayList<Tenant> tenants = new ArrayList<>();
        for (int id : ids) {
            tenants.add(new Tenant(id, getName(id)));
        }

        return tenants;
    }

    /**
     * Each call puts the same fixed entries into this.tenants; put replaces the value for an
     * existing key, so repeated calls leave the size unchanged. Returns the live field, so callers
     * that change it change this instance's table.
     */
    public Dictionary<Integer, String> getTenantsList(){

        this.tenants.put(1, "TENANT-1");
        this.tenants.put(2, "TENANT-2");
        this.tenants.put(3, "TENANT-3");
        this.tenants.put(4, "TENANT-4");
        this.tenants.put(5, "TENANT-5");
        // Ids are not contiguous: 6 has no entry, so get(6) on this table returns null.
        this.tenants.put(7, "TENANT-7");
        this.tenants.put(8, "REMOVED");
        this.tenants.put(9, "TENANT-9");
        this.tenants.put(10, "TENANT-10");
        this.tenants.put(11, "TENANT-11");
        this.tenants.put(12, "TENANT-12");
        this.tenants.put(13, "TENANT-13");
        this.tenants.put(14, "TENANT-14");
        this.tenants.put(15, "TENANT-15");
        this.tenants.put(16, "TENANT-16");
        this.tenants.put(17, "TENANT-17");
        this.tenants.put(18, "TENANT-18");
        this.tenants.put(19, "TENANT-19");
        this.tenants.put(20, "TENANT-20");
        this.tenants.put(21, "TENANT-21");
        this.tenants.put(22, "TENANT-22");
        this.tenants.put(23, "TENANT-23");
        this.tenants.put(24, "TENANT-24");
        // 25 is skipped too; labels are stored as given and this class does not interpret them.
        this.tenants.put(26, "REMOVED_9");
        this.tenants.put(27, "TENANT-27");
        this.tenants.put(28, "TENANT-28");
        this.tenants.put(29, "TENANT-29");
        this.tenants.put(30, "TENANT-30");
        this.tenants.put(31, "TENANT-31");
        this.tenants.put(32, "TENANT-32");
        this.tenants.put(33, "TENANT-33");
        // The numbering jumps from 33 to 65; keys 34 through 64 stay absent.
        this.tenants.put(65, "TENANT-65");
        this.tenants.put(66, "TENANT-66");
        this.tenants.put(67, "TENANT-67");
        this.tenants.put(68, "TENANT-68");
        this.tenants.put(69, "TENANT-69");
        this.tenants.put(71, "TENANT-71");
        this.tenants.put(73, "TENANT-73");
        this.tenants.put(74, "TENANT-74");
        this.tenants.put(75, "TENANT-75");
        this.tenants.put(76, "TENANT-76");
        this.tenants.put(78, "TENANT-78");
        this.tenants.put(79, "TENANT-79");
        this.tenants.put(80, "TENANT-80");
        this.tenants.put(81, "TENANT-81");
        this.tenants.put(82, "TENANT-82");
        this.tenants.put(83, "TENANT-83");
        this.tenants.put(84, "TENANT-84");
        this.tenants.put(85, "REMOVED_12");
        this.tenants.put(87, "TENANT-87");
        this.tenants.put(88, "TENANT-88");
        this.tenants.put(89, "TENANT-89");
        this.tenants.put(90, "TENANT-90");
        this.tenants.put(91, "TENANT-91");
        this.tenants.put(93, "TENANT-93");

        this.tenants.put(129, "TENANT-129");
        this.tenants.put(130, "TENANT-130");
        this.tenants.put(134, "TENANT-134");
        this.tenants.put(135, "TENANT-135");
        this.tenants.put(136, "TENANT-136");
        this.tenants.put(169, "TENANT-169");
        this.tenants.put(171, "TENANT-171");
        // Put after 171, which does not matter: lookups go by key, not by insertion order.
        this.tenants.put(170, "TENANT-170");
        this.tenants.put(172, "TENANT-172");
        this.tenants.put(173, "TENANT-173");
        this.tenants.put(174, "TENANT-174");

        this.tenants.put(177, "TENANT-177");
        this.tenants.put(179, "TENANT-179");
        this.tenants.put(180, "TENANT-180");
        this.tenants.put(183, "TENANT-183");
        this.tenants.put(184, "TENANT-184");
        this.tenants.put(189, "TENANT-189");
        this.tenants.put(190, "TENANT-190");
        this.tenants.put(192, "TENANT-192");
        this.tenants.put(226, "TENANT-226");

        // 225 follows 226 for the same reason; the order of these puts has no effect.
        this.tenants.put(225, "TENANT-225");
        this.tenants.put(228, "TENANT-228");
        this.tenants.put(231, "TENANT-231");

        this.tenants.put(234, "TENANT-234");
        this.tenants.put(235, "TENANT-235");
        this.tenants.put(236, "TENANT-236");
        this.tenants.put(237, "TENANT-237");
        this.tenants.put(238, "TENANT-238");
        this.tenants.put(239, "TENANT-239");
        this.tenants.put(240, "TENANT-240");
        this.tenants.put(242, "TENANT-242");
        this.tenants.put(243, "TENANT-243");
        this.tenants.put(244, "TENANT-244");

        this.tenants.put(245, "TENANT-245");
        this.tenants.put(246, "TENANT-246");
        this.tenants.put(247, "TENANT-247");
        this.tenants.put(280, "TENANT-280");
        this.tenants.put(281, "TENANT-281");

        this.tenants.put(283, "TENANT-283");
        this.tenants.put(284, "TENANT-284");
        this.tenants.put(285, "TENANT-285");
        this.tenants.put(286, "TENANT-286");

        this.tenants.put(287, "TENANT-287");
        this.tenants.put(288, "TENANT-288");
        this.tenants.put(290, "TENANT-290");
        this.tenants.put(291, "TENANT-291");
        this.tenants.put(292, "TENANT-292");
        this.tenants.put(295, "TENANT-295");
        this.tenants.put(296, "TENANT-296");
        this.tenants.put(329, "TENANT-329");
        this.tenants.put(330, "TENANT-330");
        this.tenants.put(331, "TENANT-331");
        this.tenants.put(332, "TENANT-332");
        this.tenants.put(333, "TENANT-333");
        this.tenants.put(334, "TENANT-334");
        this.tenants.put(336, "TENANT-336");
        this.tenants.put(337, "TENANT-337");
        this.tenants.put(338, "TENANT-338");
        this.tenants.put(339, "TENANT-339");
        this.tenants.put(342, "TENANT-342");
        this.tenants.put(343, "TENANT-343");
        this.tenants.put(344, "TENANT-344");
        this.tenants.put(345, "TENANT-345");
        this.tenants.put(346, "TENANT-346");
        this.tenants.put(347, "TENANT-347");
        this.tenants.put(348, "TENANT-348");
        this.tenants.put(349, "TENANT-349");
        this.tenants.put(350, "TENANT-350");
        this.tenants.put(351, "TENANT-351");
        this.tenants.put(352, "TENANT-352");
        this.tenants.put(353, "TENANT-353");
        this.tenants.put(354, "TENANT-354");
        this.tenants.put(355, "TENANT-355");
        this.tenants.put(356, "TENANT-356");
        this.tenants.put(358, "TENANT-358");
        this.tenants.put(359, "INTERNO");
        // 282 is added here, apart from its neighbours 281 and 283, with the same effect as
        // anywhere else in the method.
        this.tenants.put(282, "TENANT-282");
        this.tenants.put(360, "TENANT-360");
        this.tenants.put(361, "TENANT-361");
        this.tenants.put(368, "TENANT-368");
        this.tenants.put(362, "INTERNO1");
        this.tenants.put(363, "INTERNO2");
        this.tenants.put(364, "INTERNO3");
        this.tenants.put(365, "INTERNO4");
        this.tenants.put(367, "INTERNO5");
        // 368 was already put a few lines above with this same string; the second put replaces it,
        // so the table keeps one entry for that key.
        this.tenants.put(368, "TENANT-368");
        this.tenants.put(369, "TENANT-369");
        this.tenants.put(370, "TENANT-370");
        this.tenants.put(371, "TENANT-371");
        this.tenants.put(372, "TENANT-372");
        this.tenants.put(373, "TENANT-373");
        this.tenants.put(376, "TENANT-376");
        this.tenants.put(377, "TENANT-377");

        this.tenants.put(379, "TENANT-379");
        this.tenants.put(380, "TENANT-380");
        this.tenants.put(381, "TENANT-381");
        this.tenants.put(382, "TENANT-382");
        this.tenants.put(384, "TENANT-384");
        this.tenants.put(385, "TENANT-385");
        this.tenants.put(388, "TENANT-388");
        this.tenants.put(389, "TENANT-389");
        this.tenants.put(390, "TENANT-390");
        this.tenants.put(391, "TENANT-391");
        this.tenants.put(392, "TENANT-392");
        this.tenants.put(393, "TENANT-393");
        this.tenants.put(394, "TENANT-394");
        this.tenants.put(395, "TENANT-395");
        this.tenants.put(396, "TENANT-396");
        this.tenants.put(397, "TENANT-397");
        this.tenants.put(398, "TENANT-398");
        this.tenants.put(399, "TENANT-399");
        this.tenants.put(400, "TENANT-400");
        this.tenants.put(401, "TENANT-401");

        this.tenants.put(402, "TENANT-402");
        this.tenants.put(403, "TENANT-403");

        this.tenants.put(404, "TENANT-404");
        this.tenants.put(405, "TENANT-405");
        this.tenants.put(406, "TENANT-406");
        this.tenants.put(407, "TENANT-407");
        this.tenants.put(408, "TENANT-408");

        // The last id; anything above 409 has no entry.
        this.tenants.put(409, "TENANT-409");

        return tenants;
    }

    /**
     * A null tenant throws at getTenantId before either the preference or the field changes. The
     * preference is written first, so the stored id and selectedTenant agree once both steps
     * finish.
     */
    public void setSelectedTenant(Tenant tenant) {
        AppPreferences.setTenantId(String.valueOf(tenant.getTenantId()));
        this.selectedTenant = tenant;
    }
  
}
