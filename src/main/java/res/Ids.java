package res;

import com.dalrovex.metaldetector.scanner.emf.R;

// View ids of the layouts, under the names the screens use.
public final class Ids {
    public static final int main = R.id.main;
    public static final int toolbar = R.id.toolbar;
    public static final int recyclerView = R.id.recyclerView;
    public static final int emptyText = R.id.emptyText;
    public static final int purchaseLayout = R.id.purchaseLayout;
    public static final int purchaseText = R.id.purchaseText;
    public static final int purchaseButton = R.id.purchaseButton;
    public static final int radioGroup = R.id.radioGroup;
    public static final int firstRadio = R.id.firstRadio;
    public static final int secondRadio = R.id.secondRadio;
    public static final int thirdRadio = R.id.thirdRadio;
}
