/*
 * Holds fixed tables of attribute resource ids grouped into named int sets, plus int constants
 * that each give the position of one attribute inside one particular set. The class has no methods
 * and is abstract, so it is not instantiated directly and everything is read through its static
 * fields. A position constant only makes sense with the set whose name it starts with, because one
 * id often sits at different positions in different sets: 2130903102 is position 1 of
 * BottomSheetBehavior_Layout but position 6 of MaterialButton. Every set lists its ids in strictly
 * ascending order, and the constants record positions in that order, so inserting or removing an
 * id shifts every later position.
 */
package app.ui.styles;

/**
 * Attribute resource id sets for styled views, and the positions of single
 * attributes inside those sets.
 */
public abstract class StyleableAttrs {
    /**
     * Of the sets from here down to ViewStubCompat, only TextAppearance has position constants in
     * this class, so indexing any other set in this group means counting positions by hand. This
     * set holds one id, so 0 is its only valid index and any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] ActionBarLayout = new int[]{16842931};
    /**
     * Four ids at positions 0 to 3; 16843033 is the only one below 2130903040, and such smaller
     * ids always come before the larger ones in a set.
     */
    public static final int[] AppCompatImageView = new int[]{16843033, 2130903570, 2130903675, 2130903676};
    public static final int[] AppCompatSeekBar = new int[]{16843074, 2130903672, 2130903673, 2130903674};
    public static final int[] AppCompatTextHelper = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Twenty-one ids at positions 0 to 20. Two of them also belong to TextAppearance at other
     * positions: 2130903338 is 15 here but 12 there, and 2130903630 is 19 here but 14 there, so
     * TextAppearance constants cannot index this set.
     */
    public static final int[] AppCompatTextView = new int[]{16842804, 2130903088, 2130903089, 2130903090, 2130903091, 2130903092, 2130903277, 2130903278,
            2130903279, 2130903280, 2130903282, 2130903283, 2130903284, 2130903285, 2130903335, 2130903338,
            2130903346, 2130903418, 2130903438, 2130903630, 2130903658};
    /**
     * With 125 ids this is the largest set in the class, and no position constants are declared
     * for it here.
     */
    public static final int[] AppCompatTheme = new int[]{16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045,
            2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
            2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
            2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
            2130903074, 2130903075, 2130903076, 2130903077, 2130903078, 2130903087, 2130903120, 2130903136,
            2130903137, 2130903138, 2130903139, 2130903140, 2130903146, 2130903147, 2130903166, 2130903173,
            2130903208, 2130903209, 2130903210, 2130903211, 2130903212, 2130903213, 2130903214, 2130903221,
            2130903222, 2130903229, 2130903244, 2130903269, 2130903270, 2130903271, 2130903274, 2130903276,
            2130903287, 2130903288, 2130903289, 2130903290, 2130903291, 2130903368, 2130903383, 2130903440,
            2130903441, 2130903442, 2130903443, 2130903446, 2130903447, 2130903448, 2130903449, 2130903450,
            2130903451, 2130903452, 2130903453, 2130903454, 2130903502, 2130903503, 2130903504, 2130903514,
            2130903516, 2130903528, 2130903530, 2130903531, 2130903532, 2130903542, 2130903543, 2130903544,
            2130903545, 2130903567, 2130903568, 2130903602, 2130903641, 2130903643, 2130903644, 2130903645,
            2130903647, 2130903648, 2130903649, 2130903650, 2130903653, 2130903654, 2130903689, 2130903690,
            2130903691, 2130903692, 2130903718, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724,
            2130903725, 2130903726, 2130903727, 2130903728, 2130903729};
    public static final int[] ButtonBarLayout = new int[]{2130903079};
    /**
     * Position 0 here and in GradientColorItem holds the same id, 16843173, while position 1
     * differs: 16843551 here, 16844052 there.
     */
    public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 2130903080};
    public static final int[] CompoundButton = new int[]{16843015, 2130903141, 2130903148, 2130903149};
    public static final int[] CoordinatorLayout = new int[]{2130903414, 2130903583};
    /**
     * This set shares its first id, 16842931, with ActionBarLayout and
     * LinearLayoutCompat_Layout, and it is position 0 in all three.
     */
    public static final int[] CoordinatorLayout_Layout = new int[]{16842931, 2130903425, 2130903426, 2130903427, 2130903430, 2130903431, 2130903432};
    public static final int[] DrawerArrowToggle = new int[]{2130903085, 2130903086, 2130903107, 2130903207, 2130903281, 2130903349, 2130903566, 2130903662};
    public static final int[] FontFamily = new int[]{2130903339, 2130903340, 2130903341, 2130903342, 2130903343, 2130903344};
    /**
     * Ten ids: five below 2130903040 at positions 0 to 4, then five larger ones at 5 to 9.
     * Position 7, 2130903346, is also position 13 of TextAppearance and position 16 of
     * AppCompatTextView.
     */
    public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903337, 2130903345, 2130903346, 2130903347,
            2130903703};
    /**
     * All twelve ids here are below 2130903040, and no position constant is declared for this set.
     */
    public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static final int[] GradientColorItem = new int[]{16843173, 16844052};
    /**
     * This set and LinearLayoutCompat_Layout have no id in common. Position 1 here, 16842948, is
     * also the only id of ViewPager2.
     */
    public static final int[] LinearLayoutCompat = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903273, 2130903275, 2130903484, 2130903553};
    public static final int[] LinearLayoutCompat_Layout = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] ListPopupWindow = new int[]{16843436, 16843437};
    /**
     * 16842766 is position 0 here but position 1 in MenuItem, where 16842754 comes before it.
     */
    public static final int[] MenuGroup = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] MenuItem = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903073, 2130903081, 2130903231,
            2130903378, 2130903379, 2130903493, 2130903552, 2130903694};
    public static final int[] MenuView = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903522, 2130903589};
    public static final int[] PopupWindow = new int[]{16843126, 16843465, 2130903494};
    public static final int[] PopupWindowBackgroundState = new int[]{2130903577};
    public static final int[] RecycleListView = new int[]{2130903495, 2130903501};
    /**
     * Seventeen ids. Position 2, 16843296, is the only id of MaterialAutoCompleteTextView, and
     * position 4, 2130903195, is also position 24 of Chip.
     */
    public static final int[] SearchView = new int[]{16842970, 16843039, 16843296, 16843364, 2130903195, 2130903230, 2130903268, 2130903351,
            2130903380, 2130903423, 2130903526, 2130903527, 2130903540, 2130903541, 2130903590, 2130903598,
            2130903719};
    /**
     * Position 4 here, 2130903515, is position 17 of Toolbar and position 22 of ActionBar.
     */
    public static final int[] Spinner = new int[]{16842930, 16843126, 16843131, 16843362, 2130903515};
    public static final int[] SwitchCompat = new int[]{16843044, 16843045, 16843074, 2130903555, 2130903569, 2130903599, 2130903600, 2130903603,
            2130903666, 2130903667, 2130903668, 2130903695, 2130903700, 2130903701};
    /**
     * Because this is the one set in this group with constants, changing its contents means
     * checking every TextAppearance_ constant, while the other sets here can change without any
     * constant in this class going stale.
     */
    public static final int[] TextAppearance = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130903338, 2130903346, 2130903630, 2130903658};
    /**
     * Positions 5 to 10 hold the run 2130903232 to 2130903237, which sits at positions 3 to 8 of
     * ActionBar, so the same id has an index two higher here than there.
     */
    public static final int[] Toolbar = new int[]{16842927, 16843072, 2130903142, 2130903203, 2130903204, 2130903232, 2130903233, 2130903234,
            2130903235, 2130903236, 2130903237, 2130903456, 2130903457, 2130903480, 2130903485, 2130903488,
            2130903489, 2130903515, 2130903591, 2130903592, 2130903593, 2130903677, 2130903679, 2130903680,
            2130903681, 2130903682, 2130903683, 2130903684, 2130903685, 2130903686};
    public static final int[] View = new int[]{16842752, 16842970, 2130903497, 2130903500, 2130903660};
    public static final int[] ViewBackgroundHelper = new int[]{16842964, 2130903102, 2130903103};
    public static final int[] ViewStubCompat = new int[]{16842960, 16842994, 16842995};

    /**
     * ActionBar and ActionMode share their first two ids, 2130903093 and 2130903100, at positions
     * 0 and 1, but 2130903356 is position 13 here and position 3 in ActionMode.
     */
    public static final int[] ActionBar = new int[]{2130903093, 2130903100, 2130903101, 2130903232, 2130903233, 2130903234, 2130903235, 2130903236,
            2130903237, 2130903263, 2130903272, 2130903273, 2130903293, 2130903356, 2130903362, 2130903368,
            2130903369, 2130903372, 2130903384, 2130903398, 2130903456, 2130903490, 2130903515, 2130903524,
            2130903525, 2130903591, 2130903594, 2130903677, 2130903687};
    public static final int[] ActionMenuItemView = new int[]{16843071};
    /**
     * A zero-length set: a loop over it runs no times and any index into it throws
     * ArrayIndexOutOfBoundsException. No position constant refers to it.
     */
    public static final int[] EmptyAttrs = new int[0];
    public static final int[] ActionMode = new int[]{2130903093, 2130903100, 2130903202, 2130903356, 2130903594, 2130903687};
    public static final int[] ActivityChooserView = new int[]{2130903312, 2130903385};
    public static final int[] AlertDialog = new int[]{16842994, 2130903143, 2130903144, 2130903444, 2130903445, 2130903487, 2130903556, 2130903558};
    public static final int[] AnimatedStateListDrawableCompat = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] AnimatedStateListDrawableItem = new int[]{16842960, 16843161};
    public static final int[] AnimatedStateListDrawableTransition = new int[]{16843161, 16843849, 16843850, 16843851};
    /**
     * Eight ids. Position 0, 16842964, is also position 0 of MaterialButton, NavigationView and
     * ViewBackgroundHelper.
     */
    public static final int[] AppBarLayout = new int[]{16842964, 16843919, 16844096, 2130903293, 2130903313, 2130903436, 2130903437, 2130903584};
    public static final int[] AppBarLayoutStates = new int[]{2130903578, 2130903579, 2130903581, 2130903582};
    public static final int[] AppBarLayout_Layout = new int[]{2130903433, 2130903434};
    /**
     * All seven positions are named by the Badge_ constants below, from 0 for 2130903094 to 6 for
     * 2130903717.
     */
    public static final int[] Badge = new int[]{2130903094, 2130903104, 2130903106, 2130903370, 2130903481, 2130903492, 2130903717};
    public static final int[] BottomAppBar = new int[]{2130903102, 2130903293, 2130903323, 2130903324, 2130903325, 2130903326, 2130903327, 2130903363,
            2130903496, 2130903498, 2130903499};
    public static final int[] BottomNavigationView = new int[]{2130903102, 2130903293, 2130903390, 2130903393, 2130903395, 2130903396, 2130903399, 2130903411,
            2130903412, 2130903413, 2130903417, 2130903485};
    public static final int[] BottomSheetBehavior_Layout = new int[]{16843840, 2130903102, 2130903110, 2130903111, 2130903112, 2130903113, 2130903114, 2130903116,
            2130903117, 2130903118, 2130903350, 2130903547, 2130903550};
    /**
     * Thirteen ids with no constants here. Positions 0 and 1, 16843071 and 16843072, are positions
     * 3 and 4 of Tooltip.
     */
    public static final int[] CardView = new int[]{16843071, 16843072, 2130903157, 2130903158, 2130903159, 2130903161, 2130903162, 2130903163,
            2130903238, 2130903239, 2130903240, 2130903241, 2130903242};
    /**
     * Positions 0 to 5 hold the six ids below 2130903040. The larger ids then run from 2130903169
     * to 2130903659 with gaps, for example 2130903173 and 2130903177 are absent, so position 10 is
     * 2130903174 and not 2130903173.
     */
    public static final int[] Chip = new int[]{16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903169, 2130903170, 2130903171,
            2130903172, 2130903174, 2130903175, 2130903176, 2130903178, 2130903179, 2130903180, 2130903181,
            2130903182, 2130903183, 2130903184, 2130903189, 2130903190, 2130903191, 2130903193, 2130903195,
            2130903196, 2130903197, 2130903198, 2130903199, 2130903200, 2130903201, 2130903304, 2130903361,
            2130903373, 2130903377, 2130903535, 2130903547, 2130903550, 2130903554, 2130903655, 2130903659};
    public static final int[] ChipGroup = new int[]{2130903168, 2130903185, 2130903186, 2130903187, 2130903546, 2130903559, 2130903560};
    public static final int[] CollapsingToolbarLayout = new int[]{2130903205, 2130903206, 2130903243, 2130903314, 2130903315, 2130903316, 2130903317, 2130903318,
            2130903319, 2130903320, 2130903483, 2130903537, 2130903539, 2130903585, 2130903677, 2130903678,
            2130903688};
    public static final int[] CollapsingToolbarLayout_Layout = new int[]{2130903428, 2130903429};
    /**
     * Five ids with no constants here; the ExtendedFloatingActionButton_ constants below index
     * ExtendedFloatingActionButton_Behavior_Layout instead. Position 2, 2130903361, is position 32
     * of Chip.
     */
    public static final int[] ExtendedFloatingActionButton = new int[]{2130903293, 2130903321, 2130903361, 2130903554, 2130903557};
    public static final int[] ExtendedFloatingActionButton_Behavior_Layout = new int[]{2130903108, 2130903109};
    /**
     * Seventeen ids with no constants here; FloatingActionButton_Behavior_Layout_behavior_autoHide
     * indexes the one-id set further down. Position 0, 16842766, is also position 0 of
     * TextInputLayout and Slider.
     */
    public static final int[] FloatingActionButton = new int[]{16842766, 2130903102, 2130903103, 2130903119, 2130903293, 2130903304, 2130903328, 2130903329,
            2130903361, 2130903371, 2130903482, 2130903523, 2130903535, 2130903547, 2130903550, 2130903554,
            2130903713};
    public static final int[] FloatingActionButton_Behavior_Layout = new int[]{2130903108};
    public static final int[] FlowLayout = new int[]{2130903407, 2130903439};
    public static final int[] ForegroundLinearLayout = new int[]{16843017, 16843264, 2130903348};
    public static final int[] MaterialAlertDialog = new int[]{2130903095, 2130903096, 2130903097, 2130903098};
    public static final int[] MaterialAlertDialogTheme = new int[]{2130903459, 2130903460, 2130903461, 2130903462, 2130903463};
    public static final int[] MaterialAutoCompleteTextView = new int[]{16843296};
    /**
     * Positions 1 to 4 hold the run 16843191 to 16843194, which is positions 0 to 3 of
     * MaterialCalendarItem, so each inset id has an index one higher here.
     */
    public static final int[] MaterialButton = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903102, 2130903103, 2130903251,
            2130903293, 2130903372, 2130903374, 2130903375, 2130903376, 2130903378, 2130903379, 2130903535,
            2130903547, 2130903550, 2130903587, 2130903588};
    public static final int[] MaterialButtonToggleGroup = new int[]{2130903167, 2130903546, 2130903560};
    public static final int[] MaterialCalendar = new int[]{16843277, 2130903264, 2130903265, 2130903266, 2130903267, 2130903529, 2130903730, 2130903731,
            2130903732};
    public static final int[] MaterialCalendarItem = new int[]{16843191, 16843192, 16843193, 16843194, 2130903391, 2130903400, 2130903401, 2130903408,
            2130903409, 2130903413};
    /**
     * Ten ids ending in 2130903587 and 2130903588, the same pair that ends MaterialButton and
     * ShapeableImageView.
     */
    public static final int[] MaterialCardView = new int[]{16843237, 2130903160, 2130903169, 2130903171, 2130903535, 2130903547, 2130903550, 2130903580,
            2130903587, 2130903588};
    /**
     * Position 0, 2130903148, is position 2 of CompoundButton; position 1, 2130903714, is the only
     * id of SwitchMaterial.
     */
    public static final int[] MaterialCheckBox = new int[]{2130903148, 2130903714};
    /**
     * This holds the same ids in the same order as MaterialCheckBox, but as a second array object.
     * Arrays.equals is true between the two while == is false, and the index constants of both
     * sets have equal values.
     */
    public static final int[] MaterialRadioButton = new int[]{2130903148, 2130903714};
    /**
     * This pair, 2130903547 then 2130903550, also appears adjacent inside several larger sets at
     * different positions. It sits at 11 and 12 in BottomSheetBehavior_Layout, 36 and 37 in
     * Chip, and 17 and 18 in MaterialButton.
     */
    public static final int[] MaterialShape = new int[]{2130903547, 2130903550};
    public static final int[] MaterialTextAppearance = new int[]{16844159, 2130903438};
    /**
     * This is MaterialTextAppearance with 16842804 put in front, so every shared id sits one
     * position later here: 16844159 is position 0 there and position 1 here.
     */
    public static final int[] MaterialTextView = new int[]{16842804, 16844159, 2130903438};
    /**
     * Twenty-one ids, three below 2130903040 at positions 0 to 2, with no position constants here.
     */
    public static final int[] NavigationView = new int[]{16842964, 16842973, 16843039, 2130903293, 2130903355, 2130903390, 2130903392, 2130903394,
            2130903395, 2130903396, 2130903397, 2130903400, 2130903401, 2130903402, 2130903403, 2130903404,
            2130903405, 2130903406, 2130903410, 2130903413, 2130903485};
    public static final int[] RangeSlider = new int[]{2130903716};
    public static final int[] ScrimInsetsFrameLayout = new int[]{2130903386};
    public static final int[] ScrollingViewBehavior_Layout = new int[]{2130903115};
    public static final int[] ShapeAppearance = new int[]{2130903246, 2130903247, 2130903248, 2130903249, 2130903250, 2130903252, 2130903253, 2130903254,
            2130903255, 2130903256};
    /**
     * This set begins with the two ids of MaterialShape, so positions 0 and 1 select the same
     * ids in both sets.
     */
    public static final int[] ShapeableImageView = new int[]{2130903547, 2130903550, 2130903587, 2130903588};
    /**
     * Nineteen ids with no constants here; RangeSlider is a separate one-id set whose id,
     * 2130903716, is not in this set.
     */
    public static final int[] Slider = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130903352, 2130903353, 2130903415, 2130903416,
            2130903663, 2130903664, 2130903665, 2130903669, 2130903670, 2130903671, 2130903696, 2130903697,
            2130903698, 2130903699};
    /**
     * Three ids with no constants; the SnackbarLayout_ constants below index the set on the next
     * line, not this one.
     */
    public static final int[] Snackbar = new int[]{2130903562, 2130903563, 2130903564};
    public static final int[] SnackbarLayout = new int[]{16843039, 2130903072, 2130903083, 2130903099, 2130903102, 2130903103, 2130903293, 2130903479};
    /**
     * This holds the same ids in the same order as AnimatedStateListDrawableCompat, but as a
     * separate array object, so == between the two is false.
     */
    public static final int[] StateListDrawable = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] StateListDrawableItem = new int[]{16843161};
    public static final int[] SwitchMaterial = new int[]{2130903714};
    /**
     * Position 2, 16843087, is position 4 of Chip and position 5 of Tooltip.
     */
    public static final int[] TabItem = new int[]{16842754, 16842994, 16843087};
    public static final int[] TabLayout = new int[]{2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611,
            2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619,
            2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903627, 2130903628,
            2130903629};
    public static final int[] TextInputEditText = new int[]{2130903656};
    public static final int[] TextInputLayout = new int[]{16842766, 16842906, 16843088, 2130903125, 2130903126, 2130903127, 2130903128, 2130903129,
            2130903130, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135, 2130903257, 2130903258,
            2130903259, 2130903260, 2130903261, 2130903262, 2130903296, 2130903297, 2130903298, 2130903299,
            2130903300, 2130903301, 2130903305, 2130903306, 2130903307, 2130903308, 2130903309, 2130903310,
            2130903311, 2130903357, 2130903358, 2130903359, 2130903360, 2130903364, 2130903365, 2130903366,
            2130903367, 2130903505, 2130903506, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511,
            2130903512, 2130903519, 2130903520, 2130903521, 2130903547, 2130903550, 2130903572, 2130903573,
            2130903574, 2130903575, 2130903576, 2130903595, 2130903596, 2130903597};
    public static final int[] ThemeEnforcement = new int[]{16842804, 2130903302, 2130903303};
    /**
     * Seven ids, six below 2130903040 and then 2130903102 at position 6; no constants here.
     */
    public static final int[] Tooltip = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903102};
    public static final int[] ViewPager2 = new int[]{16842948};

    // Positions of single attributes inside the sets above
    public static final int Badge_backgroundColor = 0;
    /**
     * Each position constant is a compile-time constant, so Java copies its value into any class
     * that reads it when that class is compiled; after a value changes, those classes must be
     * recompiled to see it. Here 1 selects 2130903104.
     */
    public static final int Badge_badgeGravity = 1;
    public static final int Badge_badgeTextColor = 2;
    public static final int Badge_horizontalOffset = 3;
    public static final int Badge_maxCharacterCount = 4;
    public static final int Badge_number = 5;
    public static final int Badge_verticalOffset = 6;

    /**
     * BottomSheetBehavior_Layout holds 13 ids, and these constants name positions 0 to 11; for
     * example, position 1 is 2130903102 and position 11 is 2130903547.
     */
    public static final int BottomSheetBehavior_Layout_android_elevation = 0;
    /**
     * 1 selects 2130903102; the same id is SnackbarLayout_backgroundTint at 4 and
     * MaterialButton_backgroundTint at 6.
     */
    public static final int BottomSheetBehavior_Layout_backgroundTint = 1;
    public static final int BottomSheetBehavior_Layout_behavior_draggable = 2;
    public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 3;
    public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 4;
    public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 5;
    public static final int BottomSheetBehavior_Layout_behavior_hideable = 6;
    public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 7;
    public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 8;
    public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 9;
    public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 10;
    /**
     * Position 12, 2130903550, has no constant. 11 selects 2130903547, the id that
     * Chip_shapeAppearance and MaterialShape_shapeAppearance select at 36 and 0 in their own sets.
     */
    public static final int BottomSheetBehavior_Layout_shapeAppearance = 11;

    /**
     * Chip holds 41 ids, so valid positions run from 0 to 40. For example, position 6 is
     * 2130903169, its first id after 16843237, and position 40 is the last id, 2130903659.
     */
    public static final int Chip_android_textAppearance = 0;
    /**
     * Across all constants in this class, a name containing android_ marks a position holding an
     * id below 2130903040, and every other constant marks an id of 2130903040 or more; here 1
     * selects 16842904, which is position 3 of TextAppearance.
     */
    public static final int Chip_android_textColor = 1;
    public static final int Chip_android_ellipsize = 2;
    /**
     * 3 selects 16843039, the same id that SnackbarLayout_android_maxWidth selects at position 0.
     */
    public static final int Chip_android_maxWidth = 3;
    public static final int Chip_android_text = 4;
    /**
     * 5 selects 16843237, and MaterialButton_android_checkable is also 5 with the same id, a match
     * in position that the two sets share only here.
     */
    public static final int Chip_android_checkable = 5;
    public static final int Chip_checkedIcon = 6;
    public static final int Chip_checkedIconEnabled = 7;
    public static final int Chip_checkedIconTint = 8;
    public static final int Chip_checkedIconVisible = 9;
    public static final int Chip_chipBackgroundColor = 10;
    public static final int Chip_chipCornerRadius = 11;
    public static final int Chip_chipEndPadding = 12;
    public static final int Chip_chipIcon = 13;
    public static final int Chip_chipIconEnabled = 14;
    public static final int Chip_chipIconSize = 15;
    public static final int Chip_chipIconTint = 16;
    public static final int Chip_chipIconVisible = 17;
    public static final int Chip_chipMinHeight = 18;
    public static final int Chip_chipMinTouchTargetSize = 19;
    public static final int Chip_chipStartPadding = 20;
    public static final int Chip_chipStrokeColor = 21;
    public static final int Chip_chipStrokeWidth = 22;
    public static final int Chip_chipSurfaceColor = 23;
    public static final int Chip_closeIcon = 24;
    public static final int Chip_closeIconEnabled = 25;
    public static final int Chip_closeIconEndPadding = 26;
    public static final int Chip_closeIconSize = 27;
    public static final int Chip_closeIconStartPadding = 28;
    public static final int Chip_closeIconTint = 29;
    public static final int Chip_closeIconVisible = 30;
    public static final int Chip_ensureMinTouchTargetSize = 31;
    /**
     * 32 selects 2130903361, which is position 2 of ExtendedFloatingActionButton and position 8 of
     * FloatingActionButton.
     */
    public static final int Chip_hideMotionSpec = 32;
    public static final int Chip_iconEndPadding = 33;
    public static final int Chip_iconStartPadding = 34;
    /**
     * 35 selects 2130903535, the same id MaterialButton_rippleColor selects at 16.
     */
    public static final int Chip_rippleColor = 35;
    public static final int Chip_shapeAppearance = 36;
    /**
     * Each constant equals its array position rather than a running count, so the step from 36 to
     * 38 leaves position 37 (2130903550) without a name. Renumbering to close that step would
     * point the constant for position 38 and everything after it at the wrong ids.
     */
    public static final int Chip_showMotionSpec = 38;
    public static final int Chip_textEndPadding = 39;
    /**
     * 40 is the last valid position; an index of 41 or more into Chip throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int Chip_textStartPadding = 40;

    /**
     * ChipGroup holds 7 ids, and all positions are named; position 4 is 2130903546, which
     * follows the run from 2130903185 to 2130903187.
     */
    public static final int ChipGroup_checkedChip = 0;
    public static final int ChipGroup_chipSpacing = 1;
    public static final int ChipGroup_chipSpacingHorizontal = 2;
    public static final int ChipGroup_chipSpacingVertical = 3;
    public static final int ChipGroup_selectionRequired = 4;
    public static final int ChipGroup_singleLine = 5;
    /**
     * 6 selects 2130903560, the last id of MaterialButtonToggleGroup at its position 2;
     * ChipGroup_selectionRequired, 4, selects 2130903546, its position 1.
     */
    public static final int ChipGroup_singleSelection = 6;

    /**
     * Position 0 is 2130903108 both here and in FloatingActionButton_Behavior_Layout below, but
     * position 1 exists only in this two-id set.
     */
    public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 0;
    /**
     * 1 selects 2130903109. FloatingActionButton_Behavior_Layout holds one id, so using this
     * constant with that set throws.
     */
    public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 1;

    /**
     * 0 selects 2130903108 and is the only valid index of its one-id set.
     */
    public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 0;

    /**
     * 0 selects 2130903407 and 1 selects 2130903439, the two ids of FlowLayout.
     */
    public static final int FlowLayout_itemSpacing = 0;
    public static final int FlowLayout_lineSpacing = 1;

    /**
     * Positions 0 and 1 hold the smaller ids 16843017 and 16843264; position 2, the only other,
     * holds 2130903348.
     */
    public static final int ForegroundLinearLayout_android_foreground = 0;
    public static final int ForegroundLinearLayout_android_foregroundGravity = 1;
    public static final int ForegroundLinearLayout_foregroundInsidePadding = 2;

    /**
     * 0 selects 16843296, the only id of this set and position 2 of SearchView.
     */
    public static final int MaterialAutoCompleteTextView_android_inputType = 0;

    /**
     * MaterialButton holds 21 ids at positions 0 to 20; for example, position 5 is 16843237
     * and position 6 is 2130903102.
     */
    public static final int MaterialButton_android_background = 0;
    /**
     * 1 selects 16843191, which is position 0 of MaterialCalendarItem.
     */
    public static final int MaterialButton_android_insetLeft = 1;
    public static final int MaterialButton_android_insetRight = 2;
    public static final int MaterialButton_android_insetTop = 3;
    public static final int MaterialButton_android_insetBottom = 4;
    public static final int MaterialButton_android_checkable = 5;
    public static final int MaterialButton_backgroundTint = 6;
    public static final int MaterialButton_backgroundTintMode = 7;
    /**
     * 8 selects 2130903251, an id that ShapeAppearance does not contain.
     */
    public static final int MaterialButton_cornerRadius = 8;
    /**
     * 9 selects 2130903293, the same id SnackbarLayout_elevation selects at 6.
     */
    public static final int MaterialButton_elevation = 9;
    public static final int MaterialButton_icon = 10;
    /**
     * 2130903373 is absent from the set, so icon at 10 is 2130903372 and iconGravity at 11 is
     * 2130903374.
     */
    public static final int MaterialButton_iconGravity = 11;
    public static final int MaterialButton_iconPadding = 12;
    public static final int MaterialButton_iconSize = 13;
    /**
     * 14 selects 2130903378 because 2130903377 is also absent; iconTintMode at 15 is 2130903379.
     */
    public static final int MaterialButton_iconTint = 14;
    public static final int MaterialButton_iconTintMode = 15;
    public static final int MaterialButton_rippleColor = 16;
    /**
     * The step from 16 to 19 leaves positions 17 and 18 without a name in this set; they hold the
     * ids of MaterialShape. The constant for position 19 still means 19, which is 2130903587.
     */
    public static final int MaterialButton_strokeColor = 19;
    /**
     * 20 is the last valid position, selecting 2130903588.
     */
    public static final int MaterialButton_strokeWidth = 20;

    /**
     * 0 selects 2130903148 and 1 selects 2130903714.
     */
    public static final int MaterialCheckBox_buttonTint = 0;
    public static final int MaterialCheckBox_useMaterialThemeColors = 1;

    /**
     * MaterialRadioButton has the same contents as MaterialCheckBox, so these values equal the
     * ones just above and select the same ids.
     */
    public static final int MaterialRadioButton_buttonTint = 0;
    public static final int MaterialRadioButton_useMaterialThemeColors = 1;

    /**
     * These values fit only MaterialShape and ShapeableImageView; used with
     * BottomSheetBehavior_Layout, 0 and 1 would select 16843840 and 2130903102 instead.
     */
    public static final int MaterialShape_shapeAppearance = 0;
    public static final int MaterialShape_shapeAppearanceOverlay = 1;

    /**
     * 0 selects 16844159 and 1 selects 2130903438, which is position 18 of AppCompatTextView.
     */
    public static final int MaterialTextAppearance_android_lineHeight = 0;
    public static final int MaterialTextAppearance_lineHeight = 1;

    /**
     * These are the ids of MaterialTextAppearance shifted by one position, so position 1 here and
     * position 0 there both select 16844159.
     */
    public static final int MaterialTextView_android_textAppearance = 0;
    public static final int MaterialTextView_android_lineHeight = 1;
    public static final int MaterialTextView_lineHeight = 2;

    /**
     * 0 selects 2130903115, the only id of this set.
     */
    public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 0;

    /**
     * A position counts the smaller ids in the set, not the distance from the first id. For
     * example, 2130903252 is 6 above 2130903246 but sits at position 5, because 2130903251 is not
     * in the set.
     */
    public static final int ShapeAppearance_cornerFamily = 0;
    public static final int ShapeAppearance_cornerFamilyBottomLeft = 1;
    public static final int ShapeAppearance_cornerFamilyBottomRight = 2;
    public static final int ShapeAppearance_cornerFamilyTopLeft = 3;
    public static final int ShapeAppearance_cornerFamilyTopRight = 4;
    public static final int ShapeAppearance_cornerSize = 5;
    /**
     * Each cornerSize constant equals the matching cornerFamily constant plus 5, for example
     * bottom left is 1 and 6, selecting 2130903247 and 2130903253.
     */
    public static final int ShapeAppearance_cornerSizeBottomLeft = 6;
    public static final int ShapeAppearance_cornerSizeBottomRight = 7;
    public static final int ShapeAppearance_cornerSizeTopLeft = 8;
    /**
     * 9 selects 2130903256, the last of the ten ids.
     */
    public static final int ShapeAppearance_cornerSizeTopRight = 9;

    /**
     * These name all eight positions 0 to 7 of SnackbarLayout; the three-id Snackbar set has none,
     * and 7 would be out of range there.
     */
    public static final int SnackbarLayout_android_maxWidth = 0;
    public static final int SnackbarLayout_actionTextColorAlpha = 1;
    public static final int SnackbarLayout_animationMode = 2;
    public static final int SnackbarLayout_backgroundOverlayColorAlpha = 3;
    /**
     * 4 and 5 select 2130903102 and 2130903103, the pair found at positions 1 and 2 of
     * ViewBackgroundHelper and 6 and 7 of MaterialButton.
     */
    public static final int SnackbarLayout_backgroundTint = 4;
    public static final int SnackbarLayout_backgroundTintMode = 5;
    public static final int SnackbarLayout_elevation = 6;
    public static final int SnackbarLayout_maxActionInlineWidth = 7;

    /**
     * The same rule applies here: 2130903626 is absent, so position 22 is 2130903627 and position
     * 24, the last of 25 positions, is 2130903629.
     */
    public static final int TabLayout_tabBackground = 0;
    public static final int TabLayout_tabContentStart = 1;
    public static final int TabLayout_tabGravity = 2;
    public static final int TabLayout_tabIconTint = 3;
    public static final int TabLayout_tabIconTintMode = 4;
    public static final int TabLayout_tabIndicator = 5;
    public static final int TabLayout_tabIndicatorAnimationDuration = 6;
    public static final int TabLayout_tabIndicatorColor = 7;
    public static final int TabLayout_tabIndicatorFullWidth = 8;
    public static final int TabLayout_tabIndicatorGravity = 9;
    public static final int TabLayout_tabIndicatorHeight = 10;
    public static final int TabLayout_tabInlineLabel = 11;
    public static final int TabLayout_tabMaxWidth = 12;
    public static final int TabLayout_tabMinWidth = 13;
    /**
     * Positions 0 to 21 have no gaps, so each equals its id minus 2130903604; tabMode, 14, selects
     * 2130903618.
     */
    public static final int TabLayout_tabMode = 14;
    public static final int TabLayout_tabPadding = 15;
    public static final int TabLayout_tabPaddingBottom = 16;
    public static final int TabLayout_tabPaddingEnd = 17;
    public static final int TabLayout_tabPaddingStart = 18;
    public static final int TabLayout_tabPaddingTop = 19;
    public static final int TabLayout_tabRippleColor = 20;
    public static final int TabLayout_tabSelectedTextColor = 21;
    public static final int TabLayout_tabTextAppearance = 22;
    public static final int TabLayout_tabTextColor = 23;
    public static final int TabLayout_tabUnboundedRipple = 24;

    /**
     * TextAppearance holds 16 ids; position 12 is 2130903338, its first id after 16844165.
     */
    public static final int TextAppearance_android_textSize = 0;
    /**
     * 1 selects 16842902.
     */
    public static final int TextAppearance_android_typeface = 1;
    public static final int TextAppearance_android_textStyle = 2;
    /**
     * 3 selects 16842904, which is position 1 of Chip.
     */
    public static final int TextAppearance_android_textColor = 3;
    /**
     * 4 selects 16842906, which is position 1 of TextInputLayout.
     */
    public static final int TextAppearance_android_textColorHint = 4;
    public static final int TextAppearance_android_textColorLink = 5;
    public static final int TextAppearance_android_shadowColor = 6;
    public static final int TextAppearance_android_shadowDx = 7;
    public static final int TextAppearance_android_shadowDy = 8;
    public static final int TextAppearance_android_shadowRadius = 9;
    /**
     * 10 selects 16843692, the last named id below 2130903040 in this set.
     */
    public static final int TextAppearance_android_fontFamily = 10;
    /**
     * Positions 11, 13 and 15 have no constant, and the constants for positions 12 and 14 still
     * mean array positions 12 (2130903338) and 14 (2130903630).
     */
    public static final int TextAppearance_fontFamily = 12;
    public static final int TextAppearance_textAllCaps = 14;

    /**
     * 0 selects 2130903656, the only id of this set.
     */
    public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 0;

    /**
     * TextInputLayout holds 62 ids at positions 0 to 61; position 3 is 2130903125, the first id
     * after its three leading ones.
     */
    public static final int TextInputLayout_android_enabled = 0;
    /**
     * 1 selects 16842906, the id TextAppearance_android_textColorHint selects at 4.
     */
    public static final int TextInputLayout_android_textColorHint = 1;
    public static final int TextInputLayout_android_hint = 2;
    /**
     * Positions 3 to 13 have no gaps, so boxStrokeWidthFocused at 13 selects 2130903135.
     */
    public static final int TextInputLayout_boxBackgroundColor = 3;
    public static final int TextInputLayout_boxBackgroundMode = 4;
    public static final int TextInputLayout_boxCollapsedPaddingTop = 5;
    public static final int TextInputLayout_boxCornerRadiusBottomEnd = 6;
    public static final int TextInputLayout_boxCornerRadiusBottomStart = 7;
    public static final int TextInputLayout_boxCornerRadiusTopEnd = 8;
    public static final int TextInputLayout_boxCornerRadiusTopStart = 9;
    public static final int TextInputLayout_boxStrokeColor = 10;
    public static final int TextInputLayout_boxStrokeErrorColor = 11;
    public static final int TextInputLayout_boxStrokeWidth = 12;
    public static final int TextInputLayout_boxStrokeWidthFocused = 13;
    /**
     * 14 selects 2130903257, a jump of 122 from position 13 because the ids between them are not
     * in the set.
     */
    public static final int TextInputLayout_counterEnabled = 14;
    public static final int TextInputLayout_counterMaxLength = 15;
    public static final int TextInputLayout_counterOverflowTextAppearance = 16;
    public static final int TextInputLayout_counterOverflowTextColor = 17;
    public static final int TextInputLayout_counterTextAppearance = 18;
    public static final int TextInputLayout_counterTextColor = 19;
    /**
     * 20 selects 2130903296, the first of six consecutive ids up to position 25.
     */
    public static final int TextInputLayout_endIconCheckable = 20;
    public static final int TextInputLayout_endIconContentDescription = 21;
    public static final int TextInputLayout_endIconDrawable = 22;
    public static final int TextInputLayout_endIconMode = 23;
    public static final int TextInputLayout_endIconTint = 24;
    public static final int TextInputLayout_endIconTintMode = 25;
    /**
     * 26 selects 2130903305, since 2130903302 to 2130903304 are absent.
     */
    public static final int TextInputLayout_errorContentDescription = 26;
    public static final int TextInputLayout_errorEnabled = 27;
    public static final int TextInputLayout_errorIconDrawable = 28;
    public static final int TextInputLayout_errorIconTint = 29;
    public static final int TextInputLayout_errorIconTintMode = 30;
    public static final int TextInputLayout_errorTextAppearance = 31;
    public static final int TextInputLayout_errorTextColor = 32;
    /**
     * 33 selects 2130903357.
     */
    public static final int TextInputLayout_helperText = 33;
    public static final int TextInputLayout_helperTextEnabled = 34;
    public static final int TextInputLayout_helperTextTextAppearance = 35;
    public static final int TextInputLayout_helperTextTextColor = 36;
    public static final int TextInputLayout_hintAnimationEnabled = 37;
    public static final int TextInputLayout_hintEnabled = 38;
    public static final int TextInputLayout_hintTextAppearance = 39;
    public static final int TextInputLayout_hintTextColor = 40;
    /**
     * 41 selects 2130903505, the start of a gapless run up to 2130903512 at 48.
     */
    public static final int TextInputLayout_passwordToggleContentDescription = 41;
    public static final int TextInputLayout_passwordToggleDrawable = 42;
    public static final int TextInputLayout_passwordToggleEnabled = 43;
    public static final int TextInputLayout_passwordToggleTint = 44;
    public static final int TextInputLayout_passwordToggleTintMode = 45;
    public static final int TextInputLayout_placeholderText = 46;
    public static final int TextInputLayout_placeholderTextAppearance = 47;
    public static final int TextInputLayout_placeholderTextColor = 48;
    /**
     * 49 selects 2130903519.
     */
    public static final int TextInputLayout_prefixText = 49;
    public static final int TextInputLayout_prefixTextAppearance = 50;
    public static final int TextInputLayout_prefixTextColor = 51;
    /**
     * Positions 52 and 53 hold 2130903547 and 2130903550 and have no constant, so the numbering
     * resumes at position 54, which is 2130903572.
     */
    public static final int TextInputLayout_startIconCheckable = 54;
    public static final int TextInputLayout_startIconContentDescription = 55;
    public static final int TextInputLayout_startIconDrawable = 56;
    public static final int TextInputLayout_startIconTint = 57;
    public static final int TextInputLayout_startIconTintMode = 58;
    public static final int TextInputLayout_suffixText = 59;
    public static final int TextInputLayout_suffixTextAppearance = 60;
    /**
     * 61 is the last valid position, selecting 2130903597; the set length is 62.
     */
    public static final int TextInputLayout_suffixTextColor = 61;

    /**
     * Every set here that starts with 16842804 has it at position 0, so position 0 of this set, of
     * Chip and of MaterialTextView selects the same id. Later positions differ between those
     * sets.
     */
    public static final int ThemeEnforcement_android_textAppearance = 0;
    /**
     * 1 selects 2130903302 and enforceTextAppearance, 2, selects 2130903303.
     */
    public static final int ThemeEnforcement_enforceMaterialTheme = 1;
    public static final int ThemeEnforcement_enforceTextAppearance = 2;
}
