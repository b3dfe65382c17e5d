package app.net;

// Receiver of a finished DownloadTask (the discount holder).
public interface DiscountProvider {
}
