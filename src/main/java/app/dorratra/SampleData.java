/*
 * Supplies fixed sample data through a singleton: a one-entry design folder list and five template
 * categories, all of type Local and status Active. Each getter builds a new ArrayList on every
 * call, so callers may add or remove entries without affecting later calls.
 */
package app.dorratra;

import java.util.ArrayList;

public final class SampleData {
    public static final SampleData instance = new SampleData();
    /**
     * Starts with "Non", followed by numbered names that are not consecutive; an index selects by
     * position, not by the number in a name, so index 22 holds filters_26 and index 23 holds
     * filters_23.
     */
    private static String[] filterNames = {"Non", "filters_1", "filters_2", "filters_3", "filters_4", "filters_5", "filters_6", "filters_7", "filters_8", "filters_9", "filters_10", "filters_11", "filters_12", "filters_13", "filters_14", "filters_15", "filters_16", "filters_17", "filters_18", "filters_19", "filters_20", "filters_21", "filters_26", "filters_23", "filters_24", "filters_25", "filters_26", "filters_27", "filters_28", "filters_29", "filters_30", "filters_31", "filters_32", "filters_33", "filters_34", "filters_35", "filters_36", "filters_37", "filters_38", "filters_39", "filters_40", "filters_42", "filters_44", "filters_49", "filters_50", "filters_51"};
    /**
     * Same sequence as ImageUtils.shapeNames, but a separate array; shape_100 is followed by
     * shape_111, so index 99 holds shape_100 and index 100 holds shape_111.
     */
    private static String[] shapeNames = {"shape_1", "shape_2", "shape_3", "shape_4", "shape_5", "shape_6", "shape_7", "shape_8", "shape_9", "shape_10", "shape_11", "shape_12", "shape_13", "shape_14", "shape_15", "shape_16", "shape_17", "shape_18", "shape_19", "shape_20", "shape_21", "shape_22", "shape_23", "shape_24", "shape_25", "shape_26", "shape_27", "shape_28", "shape_29", "shape_30", "shape_31", "shape_32", "shape_33", "shape_34", "shape_35", "shape_36", "shape_37", "shape_38", "shape_39", "shape_40", "shape_41", "shape_42", "shape_43", "shape_44", "shape_45", "shape_46", "shape_47", "shape_48", "shape_49", "shape_50", "shape_51", "shape_52", "shape_53", "shape_54", "shape_55", "shape_56", "shape_57", "shape_58", "shape_59", "shape_60", "shape_61", "shape_62", "shape_63", "shape_64", "shape_65", "shape_66", "shape_67", "shape_68", "shape_69", "shape_70", "shape_71", "shape_72", "shape_73", "shape_74", "shape_75", "shape_76", "shape_77", "shape_78", "shape_79", "shape_80", "shape_81", "shape_82", "shape_83", "shape_84", "shape_85", "shape_86", "shape_87", "shape_88", "shape_89", "shape_90", "shape_91", "shape_92", "shape_93", "shape_94", "shape_95", "shape_96", "shape_97", "shape_98", "shape_99", "shape_100", "shape_111", "shape_112", "shape_113", "shape_114", "shape_115", "shape_116", "shape_117", "shape_118", "shape_119", "shape_120", "shape_121", "shape_122", "shape_123", "shape_124", "shape_125", "shape_126", "shape_127"};

    private SampleData() {
    }

    public final ArrayList<String> getDesignFolders() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("My Design");
        return arrayList;
    }

    public final ArrayList<TemplateCategory> getSampleCategories() {
        ArrayList<TemplateCategory> arrayList = new ArrayList<>();
        // The constructor order is name, type, status, so "Local" is the type and "Active" is the
        // status.
        arrayList.add(new TemplateCategory("Robot Head", "Local", "Active"));
        arrayList.add(new TemplateCategory("3D Avatar", "Local", "Active"));
        arrayList.add(new TemplateCategory("Fast Food", "Local", "Active"));
        arrayList.add(new TemplateCategory("Gym & Fitness", "Local", "Active"));
        arrayList.add(new TemplateCategory("Dance Studio", "Local", "Active"));
        return arrayList;
    }
}
