import java.util.Date;
import java.util.Vector;

/**
 * Data holder for a seller; paymentMethods and shippingServices start empty and only grow through
 * addPaymentMethod and addShippingService.
 */
public final class SellerInfo
{
  public String shipTo;

  public String paymentInstructions;

  public int taxType;

  public String taxRate;

  public String taxRegion;

  public String returnPolicyDetails;

  public String currency;

  public String returnPolicy;

  public Vector paymentMethods = new Vector();
  
  public Date memberSince;

  public String memberIn;
  
  public int sellerType;

  public Vector shippingServices = new Vector();

  public final void addPaymentMethod(final String method)
  {
    paymentMethods.addElement(method);
  }

  public final void addShippingService(final String[] service)
  {
    shippingServices.addElement(service);
  }
}
