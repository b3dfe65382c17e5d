package discount;

// One entry of the downloaded discount JSON (an array), as kept in the DiscountString preference.
public final class DiscountRecord {
}
